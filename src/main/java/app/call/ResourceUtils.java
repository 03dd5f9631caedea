package app.call;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import java.util.Locale;

/**
 * The application object as the elrolix code reaches it statically: the app context, its
 * resources and toasts. The object itself is the CallController chain, VieApplication its body.
 */
public class ResourceUtils {
    static CallController app;

    public static Context getContext() {
        return app;
    }

    public static CallController getApp() {
        return app;
    }

    public static CallController getInstance() {
        return app;
    }

    public static String getString(int resId) {
        return app.getResources().getString(resId);
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static void showToast(int resId, int duration) {
        Toast.makeText(app, resId, duration).show();
    }

    public static void showToast(String text) {
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }

    public static Locale currentLocale() {
        return app.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Applies the language chosen in the advanced settings to the app's resources; "" follows the
     * system.
     */
    public static void applyLanguage(String code) {
        Locale locale = code.isEmpty() ? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale(code);
        Locale.setDefault(locale);
        Configuration config = app.getResources().getConfiguration();
        config.setLocale(locale);
        app.getResources().updateConfiguration(config, app.getResources().getDisplayMetrics());
    }

    public static String format(int resId, Object... args) {
        return app.getResources().getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return app.getResources().getString(resId, args);
    }

    public static final String OFFICIAL_SITE_URL = "http://www.vendor.example/";

    public static final String CONFIGURED_URL = "http://www.vendor.example/";
}
