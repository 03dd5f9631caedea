package app.call;

import android.content.Context;
import android.content.SharedPreferences;

import app.navigation.Logger;

/**
 * The app's remote settings. The remote config service is not reached in this build: fetch()
 * gets nothing, and each value is the one last stored in the "remote_config" preferences, or
 * 0 / false when there is none. config.RemoteConfig is this class under another name.
 */
public class RemoteConfig {
    private static RemoteConfig instance;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public static RemoteConfig get() {
        return getInstance();
    }

    private SharedPreferences values() {
        return ResourceUtils.getContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    public void fetch() {
        Logger.info("RemoteConfig: no remote config service in this build, stored values stay");
    }

    public long getLong(String key) {
        return values().getLong(key, 0L);
    }

    public long getNumber(String key) {
        return getLong(key);
    }

    public boolean getBoolean(String key) {
        return values().getBoolean(key, false);
    }
}
