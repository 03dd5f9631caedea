package app.call;

import java.util.Locale;

/**
 * Device and build features the elrolix code asks about.
 */
public class FeatureFlags {

    public static String languageCode(Locale locale) {
        return locale.getLanguage();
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
