// Stand-in for the native video engine's camera capture (the engine is a JNI device and renderer
// library with no published artifact). No camera is opened: it keeps the flashlight and long
// exposure controls it is given, so that what the app asked of the camera can be read back.
package org.webrtc.videoengine;

import android.view.SurfaceHolder;

public class VideoCaptureAndroid {

    private static boolean flashlight;
    private static boolean longExposure;

    // There is no preview surface or second camera to switch to.
    public static void setLocalPreview(SurfaceHolder holder) {
    }

    public static void setCamSwitched() {
    }

    public static void SetFlashlight(boolean on) {
        flashlight = on;
    }

    public static void SetLongExposure(boolean on) {
        longExposure = on;
    }

    public static void SetLongExposure(boolean on, int value) {
        longExposure = on;
    }

    public static boolean isFlashlightOn() {
        return flashlight;
    }

    public static boolean isLongExposureOn() {
        return longExposure;
    }
}
