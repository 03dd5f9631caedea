package network;

import events.EventBus;
import events.NetworkChangedEvent;

/**
 * Hands a connectivity change on to the app as a NetworkChangedEvent.
 */
public class ConnectionMonitor {

    public static void onConnectivityChanged() {
        EventBus.post(new NetworkChangedEvent());
    }
}
