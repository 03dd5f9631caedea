package core;

/**
 * Display names of devices under the name the call screen uses.
 */
public class JidNames extends DeviceNames {

    public static CharSequence displayName(String jid) {
        return getName(jid);
    }
}
