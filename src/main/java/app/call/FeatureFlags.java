package app.call;

import java.util.Locale;

/**
 * Device and build features the elrolix code asks about.
 */
public class FeatureFlags {

    public static String languageCode(Locale locale) {
        return locale.getLanguage();
    }
}
