/*
 * Cancels the app's posted notifications, either one by id or all at once, through the system
 * NotificationManager taken from the context that ResourceUtils returns.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;

import app.call.ResourceUtils;

/**
 * Removes the app's notifications from the status bar.
 */
public class NotificationHelper {

    private static NotificationManager manager() {
        return (NotificationManager) ResourceUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void cancelAll() {
        manager().cancelAll();
    }

    public static void cancel(int id) {
        manager().cancel(id);
    }
}
