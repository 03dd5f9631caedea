/*
 * Keeps one shared record of the user's devices, keyed by name, together with their shown names
 * and sets of names or jids for online, snapshot-connected, shadowed and background-call state.
 * register adds a device or updates its shown name, the is/shows methods test set membership, and
 * clear empties every map and set at once. This phone's own device is not stored but built afresh
 * from the login and preferences on each call.
 */
package app.call;

import android.os.Build;

import com.elrolix.main.devices.Device;
import com.quarinor.base.VieApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import core.Prefs;

/**
 * The user's devices by name, with what is known of each one's state, and this phone's own device.
 */
public class DeviceManager {

    /**
     * The owner of the called device refused access; reason is the refusal command
     * ("not_permitted" or "not_permitted2").
     */
    public static class AccessNotPermittedEvent {
        public String reason;

        public AccessNotPermittedEvent(String reason) {
            this.reason = reason;
        }
    }

    public static class DeviceSelectedEvent {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final DeviceManager instance = new DeviceManager();

    /**
     * Insertion order is kept, so getDevices iterates in the order names were first registered.
     */
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> displayNames = new HashMap<>();
    private final Set<String> online = new HashSet<>();
    private final Set<String> snapshotConnected = new HashSet<>();
    private final Set<String> shadowed = new HashSet<>();
    private final Set<String> backgroundCalls = new HashSet<>();

    public static DeviceManager getInstance() {
        return instance;
    }

    /**
     * This phone, as logged in to the relay server.
     */
    public Device getCurrentDevice() {
        // A new object on each call, so changing a field of the returned device changes no later
        // result.
        Device device = new Device();
        device.jid = VieApplication.getLoginJid();
        device.name = Prefs.getNickname();
        device.owner = Prefs.getUser();
        device.type = 1; // Android
        device.username = Prefs.getLastUsername();
        return device;
    }

    public static CharSequence getDeviceType() {
        return Build.MODEL;
    }

    /**
     * Trims and lower-cases with Locale.ROOT so the result does not depend on the user's language,
     * e.g. " Kitchen " gives "kitchen"; a null name throws.
     */
    public static String normalizeName(String name) {
        return name.trim().toLowerCase(Locale.ROOT);
    }

    public Map<String, Device> getDevices() {
        return devices;
    }

    /**
     * The names the devices are shown under.
     */
    public Collection<String> getDeviceNames() {
        // A copy in HashMap order, which is not registration order.
        return new ArrayList<>(displayNames.values());
    }

    public Device getDevice(String name) {
        return devices.get(name);
    }

    public void register(String name, String displayName) {
        // Registering a name again keeps its Device object and only replaces the display name.
        if (!devices.containsKey(name)) {
            Device device = new Device();
            device.name = name;
            devices.put(name, device);
        }
        devices.get(name).displayName = displayName;
        displayNames.put(name, displayName);
    }

    public boolean isOnline(String name) {
        return online.contains(name);
    }

    public boolean isSnapshotConnected(String name) {
        return snapshotConnected.contains(name);
    }

    public boolean showsShadow(String name) {
        return shadowed.contains(name);
    }

    public boolean isBackgroundCall(String jid) {
        return backgroundCalls.contains(jid);
    }

    public void clear() {
        devices.clear();
        displayNames.clear();
        online.clear();
        snapshotConnected.clear();
        shadowed.clear();
        backgroundCalls.clear();
    }
}
