package callstate;

import com.elrolix.main.devices.Device;

import app.call.ResourceUtils;
import app.navigation.Logger;
import core.Commands;
import events.EventBus;
import events.ReconnectEvent;

/**
 * Watches a placed call for a dropped connection. When the remote video stops, the called device
 * is pinged; when it answers, the device is there but the call is not, and the call is placed
 * again (ReconnectEvent).
 */
public class CallStateHelper {
    private boolean awaitingAck;

    public void onDeviceSelected(Device device) {
        Logger.info("CallStateHelper device selected %s", device.jid);
        awaitingAck = false;
    }

    public void onRemoteVideoStopped() {
        String jid = ResourceUtils.getInstance().getCalleeJid();
        if (jid == null) {
            return;
        }
        awaitingAck = true;
        Commands.send(jid, "ping");
    }

    public void onAck(String from, Device device) {
        if (!awaitingAck || !from.equals(device.jid)) {
            return;
        }
        awaitingAck = false;
        EventBus.post(new ReconnectEvent(device, "video_stopped"));
    }
}
