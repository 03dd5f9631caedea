package core;

import app.call.AppPrefs;

/**
 * The user's video quality settings: the minimum bitrate ("N kbps") and the call resolution
 * ("auto" or "WxH") of the main and the secondary camera.
 */
public class VideoQuality {
    private static final String[] RESOLUTIONS = {"512x320", "640x360", "1280x720"};
    private static final String AUTO = "auto";

    public static boolean isDefaultBitrate() {
        return getBitrate() == null;
    }

    public static String getBitrate() {
        return AppPrefs.getMainPrefs().getString("video_bitrate", null);
    }

    // Level 0 low, 1 standard, 2 HD.
    public static String getResolution(int level) {
        return RESOLUTIONS[level];
    }

    public static boolean isAutoResolution(boolean secondary) {
        return AUTO.equals(getDefaultResolution(secondary));
    }

    public static String getDefaultResolution(boolean secondary) {
        return AppPrefs.getMainPrefs().getString(secondary ? "video_resolution_secondary" : "video_resolution", AUTO);
    }
}
