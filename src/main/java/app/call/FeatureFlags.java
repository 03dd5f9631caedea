package app.call;

import java.util.Locale;

/**
 * Device and build features the elrolix code asks about.
 */
public class FeatureFlags {

    public static String languageCode(Locale locale) {
        return locale.getLanguage();
    }

    /**
     * Below Android 8 the keep-alive service is started as a plain service.
     */
    public static boolean useLegacyService = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O;

    /**
     * From Android 12 a foreground service can't be started while the app is in the background.
     */
    public static boolean restrictsBackgroundStart() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S;
    }

    public static boolean isServiceEnabled() {
        return true;
    }

    public static boolean isCloudEnabled() {
        return core.DeviceConfig.isFirestoreEnabled();
    }

    public static boolean isGeoFencingEnabled() {
        return core.DeviceConfig.isPlaceAlertEnabled();
    }
}
