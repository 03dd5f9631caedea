package app.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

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

    public static boolean hasSavedCredential() {
        return !TextUtils.isEmpty(getMainPrefs().getString("PREF_XMPP_USER", null))
                && !TextUtils.isEmpty(getMainPrefs().getString("PREF_XMPP_PWD", null));
    }

    public static String getLastUsername() {
        return getMainPrefs().getString("PREF_LAST_USERNAME", null);
    }

    public static boolean isPlaceTipsEnabled() {
        return getMainPrefs().getBoolean("PREF_PLACE_TIPS", true);
    }

    public static void closePlaceTips() {
        putBoolean("PREF_PLACE_TIPS", false);
    }

    public static void setLocationState(int state) {
        putInt("PREF_LOCATION_STATE", state);
    }
}
