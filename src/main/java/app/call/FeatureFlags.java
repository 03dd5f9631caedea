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
     * Screen-off row taps and the log-out on shutdown.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Flat style draws setting rows without their rounded background.
     */
    public static boolean isFlatStyle() {
        return false;
    }
}
