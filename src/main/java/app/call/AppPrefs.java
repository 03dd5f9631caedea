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
    public static String getPasswordProtection() {
        return getMainPrefs().getString("password_protection", "");
    }

    public static boolean hasPasswordProtection() {
        return !getPasswordProtection().isEmpty();
    }

    public static boolean isAppLocked() {
        return getMainPrefs().getBoolean("app_locked", false);
    }

    public static void setAppLocked(boolean locked) {
        putBoolean("app_locked", locked);
    }

    public static boolean isPermissionRequestNeeded() {
        return getMainPrefs().getBoolean("permission_request_needed", true);
    }

    public static boolean isOnboarded() {
        return getMainPrefs().getBoolean("onboarded", false);
    }

    public static boolean isSetupDone() {
        return getMainPrefs().getBoolean("setup_done", false);
    }

    public static boolean isRegistered() {
        return hasLocalToken();
    }
}
