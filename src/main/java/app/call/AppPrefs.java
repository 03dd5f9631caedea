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

    /**
     * True while relay server credentials are stored; logging out clears them.
     */
    public static boolean hasSavedCredential() {
        return getMainPrefs().getString(KEY_XMPP_USER, null) != null && getMainPrefs().getString(KEY_XMPP_PWD, null) != null;
    }

    public static void setXmppUser(String user) {
        putString(KEY_XMPP_USER, user);
    }

    public static void setXmppPwd(String password) {
        putString(KEY_XMPP_PWD, password);
    }

    public static String getRefreshToken() {
        return getMainPrefs().getString(KEY_REFRESH_TOKEN, null);
    }

    public static void saveOauthToken(String token) {
        putString(KEY_OAUTH_TOKEN, token);
    }

    public static void authorizeGdrive(String account) {
        putString(KEY_GDRIVE_ACCOUNT, account);
    }

    public static void resetLastCheckTime() {
        putLong(KEY_LAST_CHECK_TIME, 0L);
    }

    public static void clearAccount() {
        getMainPrefs().edit().remove(KEY_ACCOUNT).apply();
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
}
