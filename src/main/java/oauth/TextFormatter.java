package oauth;

import com.quarinor.base.VieApplication;

/**
 * Display forms of account and device names: the name without the domain part of its address.
 */
public class TextFormatter {

    public static String formatName(String name) {
        return name == null ? "" : VieApplication.stripDomain(name);
    }

    public static String displayName(String userId) {
        return formatName(userId);
    }

    /**
     * The name of a device's recording folder.
     */
    public static String toFolderName(String deviceId) {
        return formatName(deviceId);
    }
}
