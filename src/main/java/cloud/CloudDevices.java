package cloud;

import com.elrolix.main.devices.Device;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

import app.navigation.Logger;

/**
 * The cloud device directory as the call screen reaches it: the capabilities that a user's devices
 * list in their documents. Firestore is not served here (see CloudStore), so the quick actions and
 * opened devices that the screen reports to it are only logged.
 */
public class CloudDevices extends app.cloud.CloudDeviceSource {
    private static final CloudDevices instance = new CloudDevices();

    public static CloudDevices getInstance() {
        return instance;
    }

    /**
     * True when a device of the user (a jid "userId@...") lists the capability in its document.
     */
    public boolean supports(String userId, String capability) {
        for (DocumentSnapshot document : getDocuments()) {
            if (document.getId().startsWith(userId + "@")) {
                List<?> caps = (List<?>) document.get("caps");
                if (caps != null && caps.contains(capability)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void updateQuickActions(Device device, String action) {
        Logger.info("CloudDevices quick action %s: %s", device.jid, action);
    }

    public void onDeviceOpened(Device device) {
        Logger.info("CloudDevices opened %s", device.jid);
    }
}
