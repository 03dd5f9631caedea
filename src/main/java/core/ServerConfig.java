package core;

import app.call.AppPrefs;

/**
 * The relay server's address and token, read from the settings under the keys the caller names.
 */
public class ServerConfig {
    private static ServerConfig instance;
    private String url;
    private String token;

    public static synchronized ServerConfig get() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public boolean isLoaded() {
        return url != null;
    }

    public void load(String urlKey, String tokenKey) {
        url = AppPrefs.getMainPrefs().getString(urlKey, null);
        token = AppPrefs.getMainPrefs().getString(tokenKey, null);
    }
}
