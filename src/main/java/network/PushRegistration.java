package network;

import utils.Logger;

/**
 * The push-message registration of this device. No push service (Firebase Cloud Messaging) is part
 * of this build, so there is nothing to refresh.
 */
public class PushRegistration {

    public static void refresh() {
        Logger.info("PushRegistration: no push service");
    }
}
