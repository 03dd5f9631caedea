package network;

import app.call.ResourceUtils;
import core.Breadcrumbs;
import utils.Logger;

/**
 * The end of an access-token refresh: with a new token the app logs in again.
 */
public class TokenCallback {

    public void onSuccess(String token) {
        ResourceUtils.getApp().login("TokenRefreshed");
    }

    public void onFailure(Exception e) {
        Logger.warn("Access token refresh failed: %s", String.valueOf(e));
        Breadcrumbs.add("TOKEN_REFRESH_FAILED");
    }
}
