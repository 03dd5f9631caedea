package app.call;

import android.app.Application;
import android.content.Context;

/**
 * The application's own set-up as the early-start provider reaches it. The application object is
 * known from attachBaseContext on, so the set-up (onInit, VieApplication's body) runs once, from
 * the provider or from Application.onCreate, whichever comes first.
 */
public abstract class AppInit extends Application {
    private boolean initialized;

    public static AppInit getInstance() {
        return ResourceUtils.app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ResourceUtils.app = (CallController) this;
    }

    public void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        ResourceUtils.applyLanguage(AppPrefs.getPrefs().getString("language", ""));
        onInit();
    }

    protected void onInit() {
    }
}
