package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.call.ResourceUtils;
import events.EventBus;
import events.PermissionEvent;

/**
 * The app's runtime permissions, and the replies of a called device that lacks them: "np_c" no
 * call permission, "np_cbg" none while in the background, "np_v" no camera, "np_a" no microphone.
 * Each reply reaches the call screen as a PermissionEvent of type 3, 6, 7 or 8.
 */
public class Permissions {

    private static boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(ResourceUtils.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCamera() {
        return granted(Manifest.permission.CAMERA);
    }

    public static boolean hasAudio() {
        return granted(Manifest.permission.RECORD_AUDIO);
    }

    // A call can be taken with the camera or the microphone.
    public static boolean hasCallPermission() {
        return hasCamera() || hasAudio();
    }

    public static boolean hasLocation() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasBackgroundLocation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return hasLocation();
        }
        return granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static String describe(Context context) {
        return "camera=" + hasCamera() + " audio=" + hasAudio() + " location=" + hasLocation()
                + " backgroundLocation=" + hasBackgroundLocation();
    }

    public static boolean isPermissionCommand(String cmd) {
        return eventType(cmd) != 0;
    }

    public static void handleCommand(String cmd) {
        EventBus.post(new PermissionEvent(eventType(cmd)));
    }

    private static int eventType(String cmd) {
        switch (cmd) {
            case "np_c":
                return 3;
            case "np_cbg":
                return 6;
            case "np_v":
                return 7;
            case "np_a":
                return 8;
            default:
                return 0;
        }
    }
}
