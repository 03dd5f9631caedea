package app.call;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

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

    public static String getLastUsername() {
        return getMainPrefs().getString("PREF_LAST_USERNAME", "");
    }

    public static String getLastEmail() {
        return getMainPrefs().getString("PREF_LAST_EMAIL", "");
    }

    public static String getOauthToken() {
        return getMainPrefs().getString("PREF_OAUTH_TOKEN", "");
    }

    public static String getUserFirstName() {
        return getMainPrefs().getString("PREF_USER_FIRST_NAME", "");
    }

    public static String getUserLastName() {
        return getMainPrefs().getString("PREF_USER_LAST_NAME", "");
    }

    /**
     * The Google Play purchase saved by savePurchase, null when none is saved.
     */
    public static Purchase getCachedPurchase() {
        String json = getMainPrefs().getString("PREF_PURCHASE_JSON", null);
        if (json == null) {
            return null;
        }
        try {
            return new Purchase(json, getMainPrefs().getString("PREF_PURCHASE_SIGNATURE", ""));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * When the purchase was last saved, in milliseconds.
     */
    public static Long getPurchaseTime() {
        return getMainPrefs().getLong("PREF_PURCHASE_TIME", 0L);
    }

    /**
     * Saves a Google Play purchase with the time of saving; null removes the saved one.
     */
    public static void savePurchase(Purchase purchase) {
        if (purchase == null) {
            getMainPrefs().edit().remove("PREF_PURCHASE_JSON").remove("PREF_PURCHASE_SIGNATURE").remove("PREF_PURCHASE_TIME").apply();
            return;
        }
        getMainPrefs().edit()
                .putString("PREF_PURCHASE_JSON", purchase.getOriginalJson())
                .putString("PREF_PURCHASE_SIGNATURE", purchase.getSignature())
                .putLong("PREF_PURCHASE_TIME", System.currentTimeMillis())
                .apply();
    }
}
