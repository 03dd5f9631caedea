// Stand-in for the native video engine's camera capture (the engine is a JNI device and renderer
// library with no published artifact). No camera is opened: it keeps the controls it is given, so
// that what the app asked of the camera can be read back.
package org.webrtc.videoengine;

import android.view.SurfaceHolder;

public class VideoCaptureAndroid {

    private static SurfaceHolder localPreview;
    private static int camSwitches;
    private static boolean flashlight;
    private static boolean longExposure;
    private static int longExposureValue;

    public static void setLocalPreview(SurfaceHolder holder) {
        localPreview = holder;
    }

    public static void setCamSwitched() {
        camSwitches++;
    }

    public static void SetFlashlight(boolean on) {
        flashlight = on;
    }

    public static void SetLongExposure(boolean on) {
        longExposure = on;
    }

    public static void SetLongExposure(boolean on, int value) {
        longExposure = on;
        longExposureValue = value;
    }

    public static SurfaceHolder getLocalPreview() {
        return localPreview;
    }

    public static int getCamSwitches() {
        return camSwitches;
    }

    public static boolean isFlashlightOn() {
        return flashlight;
    }

    public static boolean isLongExposureOn() {
        return longExposure;
    }

    public static int getLongExposureValue() {
        return longExposureValue;
    }
}
