package config;

import utils.Logger;

/**
 * The app's remotely set configuration. No remote-configuration service is reached from this
 * build: a fetch leaves every value at its default.
 */
public class RemoteConfig {
    private static RemoteConfig instance;

    public static synchronized RemoteConfig get() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void fetch() {
        Logger.info("RemoteConfig: no remote configuration service, defaults kept");
    }
}
