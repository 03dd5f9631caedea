/*
 * Keeps a static reference to its live instance from onCreate to onDestroy, and a static
 * callRunning flag that outlives instances. setCallRunning may be called at any time: it always
 * records the flag, and when an instance is live it rebuilds the notification and posts it under
 * the same id, replacing the one shown. A service started later reads the current flag in
 * onStartCommand, so the text matches the call state either way.
 */
package com.elrolix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import net.homesafe.R;

import app.navigation.Logger;
import app.navigation.Navigator;

/**
 * Foreground service that keeps the app's process, and with it the relay server connection,
 * alive while the app is in the background. Its notification tells whether a call is running.
 */
public class LongService extends Service {
    static final int NOTIFICATION_ID = 13580;
    static final String CHANNEL_ID = "long_service";

    private static boolean callRunning;
    private static LongService running;

    public static void setCallRunning(boolean on) {
        callRunning = on;
        // Reads the static once, so the instance checked against null is the one used even if
        // onDestroy clears the field in between.
        LongService service = running;
        if (service != null) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, service.buildNotification());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("LongService started");
        startForeground(NOTIFICATION_ID, buildNotification());
        // Asks the system to recreate the service after killing it, calling onStartCommand again
        // with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = null;
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels are needed from Android 8 on. Creating one whose id already exists is
            // allowed, so this can run on every rebuild. Low importance shows the notification
            // without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.long_service_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Tapping the notification opens the main screen; newer Android versions require a
        // PendingIntent to declare mutability, here FLAG_IMMUTABLE.
        PendingIntent openMain = PendingIntent.getActivity(this, 0, Navigator.createMainIntent(this), PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(callRunning ? R.string.long_service_in_call : R.string.long_service_running))
                .setContentIntent(openMain)
                .setOngoing(true)
                .build();
    }
}
