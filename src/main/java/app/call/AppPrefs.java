/*
 * Reads and writes the app's settings in one private SharedPreferences file named "main". Each
 * getter reads its key with its own default, and the setters write through the put helpers, which
 * save with apply. Several getters are aliases for one key, so the account reads the same as user,
 * last username or user name. Account state is derived from these keys: registration means a user
 * with a password, or an access token.
 */
package app.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import org.json.JSONException;
import org.webrtc.videoengineapp.ViEAndroidJavaAPIPlayFile;

/**
 * The app's settings and account state, in its main shared preferences.
 */
public class AppPrefs {
    static final String PREFS = "main";

    public static SharedPreferences getMainPrefs() {
        // Every accessor goes through this lookup, so all keys share the one file.
        return ResourceUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return getMainPrefs();
    }

    public static void putString(String key, String value) {
        // apply returns before the disk write: reads in this process see the new value at once,
        // but a crash just afterwards can lose it.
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

    public static void setPasswordProtection(String pin) {
        putString("password_protection", pin);
    }

    public static boolean hasPasswordProtection() {
        // A PIN counts as set only when the stored string is non-empty, and the default empty
        // string means none.
        return !getPasswordProtection().isEmpty();
    }

    public static boolean isAppLocked() {
        return getMainPrefs().getBoolean("app_locked", false);
    }

    public static void setAppLocked(boolean locked) {
        putBoolean("app_locked", locked);
    }

    public static boolean isPermissionRequestNeeded() {
        // This reads true on a fresh install and stays true until something stores false.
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

    // Account and relay credentials. One key per value, whichever name a caller reads it under.

    public static int defaultLogLevel = ViEAndroidJavaAPIPlayFile.LOGLEVEL.LS_INFO.index();

    public static String getUser() {
        // This is null, not empty, when no account is saved, while getEmail defaults to "".
        return getMainPrefs().getString("user", null);
    }

    public static String getLastUsername() {
        return getUser();
    }

    public static String getUserName() {
        return getUser();
    }

    public static String getEmail() {
        return getMainPrefs().getString("email", "");
    }

    public static String getLastEmail() {
        return getEmail();
    }

    public static String getPassword() {
        return getMainPrefs().getString("password", null);
    }

    /**
     * The log-in screen's credentials: the account and, under the same name, the relay account.
     */
    public static void saveCredentials(String user, String password) {
        // All four keys go in one edit, so a reader never sees the account without its relay pair.
        getMainPrefs().edit().putString("user", user).putString("password", password)
                .putString("xmpp_user", user).putString("xmpp_password", password).apply();
    }

    public static String getXmppUser() {
        // Both saveCredentials and setXmppUser write this key, so after setXmppUser it can differ
        // from "user".
        return getMainPrefs().getString("xmpp_user", null);
    }

    public static void setXmppUser(String user) {
        putString("xmpp_user", user);
    }

    public static String getXmppPassword() {
        return getMainPrefs().getString("xmpp_password", null);
    }

    public static void setXmppPwd(String password) {
        // This writes the same "xmpp_password" key that getXmppPassword reads.
        putString("xmpp_password", password);
    }

    public static String getAccessToken() {
        // The default is an empty string, not null, and TextUtils.isEmpty treats it as no token.
        return getMainPrefs().getString("oauth_token", "");
    }

    public static String getOauthToken() {
        return getAccessToken();
    }

    // The token's time is kept with it, for its expiry.
    public static void saveOauthToken(String token) {
        // The save time goes in the same edit as the token, so the two match. getOauthTokenTime
        // reads 0 when no token was saved this way.
        getMainPrefs().edit().putString("oauth_token", token).putLong("oauth_token_time", System.currentTimeMillis()).apply();
    }

    public static long getOauthTokenTime() {
        return getMainPrefs().getLong("oauth_token_time", 0L);
    }

    public static String getRefreshToken() {
        return getMainPrefs().getString("refresh_token", null);
    }

    // A Google sign-in leaves a refresh token; a user and password sign-in leaves none.
    public static boolean isOAuth() {
        return !TextUtils.isEmpty(getRefreshToken());
    }

    public static boolean hasLocalToken() {
        // True with both a user and a password, or with an access token alone. For example, user
        // "a" with a null password and no token reads false.
        return (!TextUtils.isEmpty(getUser()) && !TextUtils.isEmpty(getPassword()))
                || !TextUtils.isEmpty(getAccessToken());
    }

    public static boolean hasSavedCredential() {
        return hasLocalToken();
    }

    public static String getLoginId() {
        return getMainPrefs().getString("login_id", "");
    }

    public static void setLoginId(String loginId) {
        putString("login_id", loginId);
    }

    public static void clearAccount() {
        // Removes the account, the tokens and the login id, so hasLocalToken and isOAuth both read
        // false afterwards. The relay credentials under xmpp_user and xmpp_password stay in place.
        getMainPrefs().edit().remove("user").remove("email").remove("password").remove("oauth_token")
                .remove("oauth_token_time").remove("refresh_token").remove("login_id").apply();
    }

    public static String getNickname() {
        // With no saved name, the device's model name is used.
        return getMainPrefs().getString("nickname", Build.MODEL);
    }

    // Call and monitor settings.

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

    /**
     * The name of the logged-in account changed.
     */
    public static class UsernameChangedEvent {
    }

    /**
     * False until location history is first turned on.
     */
    public static boolean isFirstTlr() {
        return getMainPrefs().getBoolean("first_tlr", false);
    }

    public static void markFirstTlr() {
        putBoolean("first_tlr", true);
    }

    public static boolean useBackCamera() {
        return getMainPrefs().getBoolean("use_back_camera", false);
    }

    public static void setUseBackCamera(boolean back) {
        putBoolean("use_back_camera", back);
    }

    public static boolean skipKeepAlive() {
        return getMainPrefs().getBoolean("skip_keep_alive", false);
    }

    public static boolean isVideoOffByDefault() {
        return getMainPrefs().getBoolean("video_off_by_default", false);
    }

    public static boolean isAudioOffByDefault() {
        return getMainPrefs().getBoolean("audio_off_by_default", false);
    }

    public static boolean shouldShowPipHint() {
        // The key records that the hint was shown, so the getter inverts it: true until
        // markPipHintShown runs.
        return !getMainPrefs().getBoolean("PREF_PIP_HINT_SHOWN", false);
    }

    public static void markPipHintShown() {
        putBoolean("PREF_PIP_HINT_SHOWN", true);
    }

    // The tip about motion and sound detection shows on the camera preview until the user has
    // turned detection on there.
    public static boolean isShowMdsdTip() {
        // Inverted like the PiP hint: true until markMdsdUsed stores the key.
        return !getMainPrefs().getBoolean("PREF_MDSD_USED", false);
    }

    public static void markMdsdUsed() {
        putBoolean("PREF_MDSD_USED", true);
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
            // The signature defaults to empty when only the JSON is found. JSON that the Purchase
            // constructor cannot parse also gives null instead of an exception.
            return new Purchase(json, getMainPrefs().getString("PREF_PURCHASE_SIGNATURE", ""));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * When the purchase was last saved, in milliseconds.
     */
    public static Long getPurchaseTime() {
        // Returns 0, boxed as a Long, when no purchase time is saved.
        return getMainPrefs().getLong("PREF_PURCHASE_TIME", 0L);
    }

    /**
     * Saves a Google Play purchase with the time of saving; null removes the saved one.
     */
    public static void savePurchase(Purchase purchase) {
        if (purchase == null) {
            // The three keys are removed together, so JSON, signature and time never get out of
            // step.
            getMainPrefs().edit().remove("PREF_PURCHASE_JSON").remove("PREF_PURCHASE_SIGNATURE").remove("PREF_PURCHASE_TIME").apply();
            return;
        }
        // The time recorded is when this was saved, not the purchase's own time.
        getMainPrefs().edit()
                .putString("PREF_PURCHASE_JSON", purchase.getOriginalJson())
                .putString("PREF_PURCHASE_SIGNATURE", purchase.getSignature())
                .putLong("PREF_PURCHASE_TIME", System.currentTimeMillis())
                .apply();
    }

    /**
     * The name this device logs in with.
     */
    public static void setNickname(String nickname) {
        putString("nickname", nickname);
    }

    /**
     * These names serve the accessors below. KEY_XMPP_USER, KEY_REFRESH_TOKEN and KEY_OAUTH_TOKEN
     * name the same keys that the literal strings above use.
     */
    static final String KEY_XMPP_USER = "xmpp_user";
    static final String KEY_XMPP_PWD = "xmpp_pwd";
    static final String KEY_REFRESH_TOKEN = "refresh_token";
    static final String KEY_OAUTH_TOKEN = "oauth_token";
    static final String KEY_GDRIVE_ACCOUNT = "gdrive_account";
    static final String KEY_LAST_CHECK_TIME = "last_check_time";
    static final String KEY_ACCOUNT = "account";
    static final String KEY_ACCEPT_CONSENT = "accept_consent";
    static final String KEY_LAST_REPORT_LOGIN_TIME = "last_report_login_time";
    static final String KEY_ASSISTANT_KEYWORD = "assistant_keyword";
    static final String KEY_ASSISTANT_ENABLED = "assistant_enabled";

    public static String getAccount() {
        // Empty, not null, when nothing is stored; this key is separate from "user".
        return getMainPrefs().getString(KEY_ACCOUNT, "");
    }

    public static void authorizeGdrive(String account) {
        putString(KEY_GDRIVE_ACCOUNT, account);
    }

    public static void resetLastCheckTime() {
        // Writes 0 instead of removing the key.
        putLong(KEY_LAST_CHECK_TIME, 0L);
    }

    public static void setAcceptConsent(boolean accepted) {
        putBoolean(KEY_ACCEPT_CONSENT, accepted);
    }

    public static void setLastReportLoginTime(long time) {
        putLong(KEY_LAST_REPORT_LOGIN_TIME, time);
    }

    public static String getAssistantKeyword() {
        return getMainPrefs().getString(KEY_ASSISTANT_KEYWORD, "");
    }

    public static void setAssistantEnabled(boolean enabled) {
        putBoolean(KEY_ASSISTANT_ENABLED, enabled);
    }

    public static boolean isPlaceTipsEnabled() {
        // Reads true until closePlaceTips stores false.
        return getMainPrefs().getBoolean("PREF_PLACE_TIPS", true);
    }

    public static void closePlaceTips() {
        putBoolean("PREF_PLACE_TIPS", false);
    }

    public static void setLocationState(int state) {
        // The state is stored as a plain int, and no range is checked here.
        putInt("PREF_LOCATION_STATE", state);
    }
}
