package app.call;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

/**
 * The application object as the elrolix code reaches it: the app context and its resources.
 */
public class ResourceUtils extends Application {
    private static ResourceUtils instance;

    public static Context getContext() {
        return instance;
    }

    public static Locale currentLocale() {
        return instance.getResources().getConfiguration().getLocales().get(0);
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
