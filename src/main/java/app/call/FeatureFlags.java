package app.call;

import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * Device and build features the elrolix code asks about.
 */
public class FeatureFlags {

    public static String languageCode(Locale locale) {
        return locale.getLanguage();
    }

    /**
     * Payment goes through the Recurly web checkout on a device without the Google Play Store.
     */
    public static boolean isRecurlyEnabled() {
        try {
            ResourceUtils.getContext().getPackageManager().getPackageInfo("com.android.vending", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static boolean isRemoteSettingsEnabled() {
        return true;
    }

    public static boolean isNoAdsEnabled() {
        return true;
    }

    public static boolean isLocationHistoryEnabled() {
        return true;
    }

    public static boolean isGeofenceEnabled() {
        return true;
    }

    public static boolean isChangeIconEnabled() {
        return true;
    }

    public static boolean isSenderEnabled() {
        return true;
    }

    public static boolean isSilverEnabled() {
        return true;
    }

    public static boolean isPlatinumEnabled() {
        return true;
    }

    /**
     * The subscription table starts on platinum when platinum is offered, else on titanium.
     */
    public static boolean prefersPlatinum() {
        return isPlatinumEnabled();
    }

    public static boolean isPlanHidden() {
        return false;
    }
}
