/*
 * Static switches and capability checks: the flags are public and writable at run time, the
 * feature checks return fixed answers, and the rest ask the runtime or platform.
 */
package core;

import android.hardware.Camera;
import android.media.audiofx.AcousticEchoCanceler;

/**
 * Build and device capabilities.
 */
public class DeviceConfig {
    public static boolean disableNetworkMonitor = false;
    public static boolean forceLowMemory = false;
    public static boolean isSystemApp = false;
    public static byte nativeVersion;

    public static boolean usesLongPing() {
        return false;
    }

    public static boolean isOttBuild() {
        return false;
    }

    // The device directory runs on its in-process stand-in, cloud.CloudStore.
    public static boolean isFirestoreEnabled() {
        return true;
    }

    public static boolean isHdDevice() {
        return false;
    }

    public static boolean useMediaRecorder() {
        return false;
    }

    public static boolean isPlaceAlertEnabled() {
        return true;
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static long getMemoryMb() {
        // Maximum heap in whole megabytes, rounded down; for example 268435456 bytes gives 256.
        return Runtime.getRuntime().maxMemory() / (1024L * 1024L);
    }

    public static boolean canSwitchCamera() {
        // True only with two or more cameras.
        return Camera.getNumberOfCameras() > 1;
    }

    public static boolean hasHardwareAec() {
        // Reports whether the platform offers an acoustic echo canceler.
        return AcousticEchoCanceler.isAvailable();
    }
}
