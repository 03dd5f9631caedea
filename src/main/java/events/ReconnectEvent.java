package events;

import com.elrolix.main.devices.Device;

/**
 * The call to the device is to be placed again, for the reason given.
 */
public class ReconnectEvent {
    public final Device device;
    public final String reason;

    public ReconnectEvent(Device device, String reason) {
        this.device = device;
        this.reason = reason;
    }
}
