package app.call;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and account state, in its main shared preferences.
 */
public class AppPrefs {
    static final String PREFS = "main";

    public static SharedPreferences getMainPrefs() {
        return ResourceUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return getMainPrefs();
    }

    public static void putString(String key, String value) {
        getMainPrefs().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getMainPrefs().edit().putLong(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getMainPrefs().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getMainPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean isMotionMonitorPending() {
        return getMainPrefs().getBoolean("motion_monitor_pending", false);
    }

    public static void setMotionMonitorPending(boolean pending) {
        putBoolean("motion_monitor_pending", pending);
    }

    public static boolean isSoundMonitorPending() {
        return getMainPrefs().getBoolean("sound_monitor_pending", false);
    }

    public static void setSoundMonitorPending(boolean pending) {
        putBoolean("sound_monitor_pending", pending);
    }
}
