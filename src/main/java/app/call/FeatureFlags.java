package app.call;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

import java.util.Locale;

import analytics.Analytics;

/**
 * Device and build features the elrolix code asks about.
 */
public class FeatureFlags {

    /**
     * MainReceiver passes connectivity broadcasts on to the connection monitor.
     */
    public static boolean handleConnectivity = true;

    public static String languageCode(Locale locale) {
        return locale.getLanguage();
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * This build asks for the PIN only where the plan includes it.
     */
    public static boolean isPinRequired() {
        return false;
    }

    /**
     * With a PIN set, the app's windows are kept out of screenshots and the recent-apps preview.
     */
    public static void applyScreenSecurity(Activity activity) {
        if (AppPrefs.hasPasswordProtection()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void applyDialogSecurity(Dialog dialog) {
        if (AppPrefs.hasPasswordProtection()) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void markUnlocked(Activity activity) {
        Analytics.logEvent("PIN_UNLOCKED", activity.getClass().getSimpleName());
    }
    /** This build carries the ad code; the plan and eligibility decide per user. */
    public static boolean isAdsAllowed() {
        return true;
    }

    /** This build does not hold back the app-open ad. */
    public static boolean isOpenAdSuppressed() {
        return false;
    }
}
