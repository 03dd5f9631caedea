package app.call;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import java.util.Locale;

/**
 * The application object as the elrolix code reaches it: the app context, its resources, toasts
 * and whether the app is in the foreground. VieApplication is the one body below it.
 */
public class ResourceUtils extends Application {
    private static ResourceUtils instance;

    public boolean isForeground;

    public static Context getContext() {
        return instance;
    }

    public static ResourceUtils getApp() {
        return instance;
    }

    public static ResourceUtils getInstance() {
        return instance;
    }

    public static String getString(int resId) {
        return instance.getResources().getString(resId);
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
    }

    public static Locale currentLocale() {
        return instance.getResources().getConfiguration().getLocales().get(0);
    }

    public void onEnterForeground() {
        isForeground = true;
    }

    public void onEnterBackground() {
        isForeground = false;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
