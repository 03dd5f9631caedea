package core;

import java.util.HashMap;
import java.util.Map;

/**
 * Display names of devices. A device logs in under its name as the resource of its jid
 * ("user@domain/name"); a jid without a resource is named by its user.
 */
public class DeviceNames {
    private static final Map<String, String> names = new HashMap<>();

    public static synchronized void load() {
        names.clear();
    }

    public static synchronized String getName(String jid) {
        if (jid == null) {
            return null;
        }
        String name = names.get(jid);
        if (name == null) {
            int slash = jid.indexOf('/');
            int at = jid.indexOf('@');
            name = slash >= 0 ? jid.substring(slash + 1) : at >= 0 ? jid.substring(0, at) : jid;
            names.put(jid, name);
        }
        return name;
    }
}
