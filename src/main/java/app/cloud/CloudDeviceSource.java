package app.cloud;

import com.elrolix.main.devices.Device;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.call.DeviceManager;
import cloud.CloudStore;

/**
 * The user's devices as the cloud device directory (cloud.CloudStore) lists them, one document
 * each. State is static, so every name of this class sees the same list.
 */
public class CloudDeviceSource {
    private static final CloudDeviceSource instance = new CloudDeviceSource();

    private static final List<DocumentSnapshot> documents = new ArrayList<>();
    /**
     * Devices known only from the directory, by name.
     */
    private static final Map<String, Device> devices = new HashMap<>();
    private static boolean loaded;

    public static CloudDeviceSource getInstance() {
        return instance;
    }

    public static CloudDeviceSource get() {
        return instance;
    }

    public void refresh() {
        List<DocumentSnapshot> latest = CloudStore.get().getDevices();
        documents.clear();
        if (latest != null) {
            documents.addAll(latest);
            loaded = true;
        }
    }

    public Iterable<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    /**
     * This phone's own document is not listed among the user's other devices.
     */
    public boolean isExcluded(DocumentSnapshot document) {
        Device self = DeviceManager.getInstance().getCurrentDevice();
        return self.name != null && self.name.equals(document.getString("dname"));
    }

    public void addDevice(Device device) {
        devices.put(device.name, device);
    }

    /**
     * The capabilities of the user's devices can be asked once the directory has been read.
     */
    public boolean isHdQueryReady() {
        return loaded;
    }

    /**
     * A device supports the map features unless its document shows an iOS client without the
     * "map" capability.
     */
    public boolean supports(String deviceId) {
        for (DocumentSnapshot document : documents) {
            if (document.getId().equals(deviceId)) {
                List<?> caps = (List<?>) document.get("caps");
                return !"i".equals(document.getString("os")) || caps == null || caps.contains("map");
            }
        }
        return true;
    }

    public void logout() {
        documents.clear();
        devices.clear();
        loaded = false;
    }
}
