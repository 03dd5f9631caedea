package app.core;

import app.call.AppPrefs;

/**
 * Whether this device keeps its location history. The switch is a setting; logging out turns it
 * off.
 */
public class AppComponents {
    static final String KEY_LOCATION_HISTORY = "location_history_enabled";
    private static final AppComponents instance = new AppComponents();

    public static AppComponents getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return AppPrefs.getMainPrefs().getBoolean(KEY_LOCATION_HISTORY, false);
    }

    public void enable() {
        AppPrefs.putBoolean(KEY_LOCATION_HISTORY, true);
    }

    public void disable() {
        AppPrefs.putBoolean(KEY_LOCATION_HISTORY, false);
    }

    public void reset() {
        disable();
    }
}
