package app.call;

import android.content.Context;

/**
 * Session values kept across starts, in the app's shared preferences.
 */
public class SessionStore {
    static final String PREFS = "session";

    public static void save(String value, String key) {
        ResourceUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
