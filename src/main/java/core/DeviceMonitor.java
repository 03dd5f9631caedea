/*
 * Reports doze and power-saving state: register installs a receiver that adds a breadcrumb with
 * describe's summary on each power-save or idle change, and isDeviceIdle answers for the
 * application context.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import app.call.ResourceUtils;

/**
 * The device's power state: doze (idle, Android 6 on) and power saving. Changes go to the
 * breadcrumbs.
 */
public class DeviceMonitor {
    private static DeviceMonitor instance;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static DeviceMonitor init(Context context) {
        if (instance == null) {
            instance = new DeviceMonitor();
        }
        return instance;
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        // The idle action exists only from Android 6, so earlier devices hear power-save changes
        // only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        }
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Breadcrumbs.add(describe(context));
            }
        }, filter);
    }

    private static boolean isIdle(Context context) {
        // Below Android 6 there is no doze, so this reports false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isDeviceIdleMode();
    }

    public static boolean isDeviceIdle() {
        return isIdle(ResourceUtils.getContext());
    }

    public static String describe(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // For example "idle=false powerSave=true battery=57", where battery is the charge in
        // percent.
        return "idle=" + isIdle(context)
                + " powerSave=" + pm.isPowerSaveMode()
                + " battery=" + bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
