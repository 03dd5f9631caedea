package app.calling;

import android.view.SurfaceView;
import android.view.ViewGroup;

import org.webrtc.videoengine.VideoCaptureAndroid;

import app.call.CallController;
import app.call.ResourceUtils;
import events.EventBus;
import monitor.LocalMonitor;

/**
 * The phone's own call and camera: the state of the current video call, the local camera with its
 * preview, and motion and sound detection. The call state and the camera belong to the
 * application (VieApplication), detection to the local monitor; this class reaches them for the
 * screens. State is static, so every name of this class sees the same camera.
 */
public class CallManager {

    public static class MotionChangedEvent {
    }

    public static class SoundChangedEvent {
    }

    private static final CallManager instance = new CallManager();

    private static boolean cameraOpen;
    private static boolean previewEnabled = true;
    private static SurfaceView previewSurface;

    public static CallManager getInstance() {
        return instance;
    }

    private static CallController app() {
        return ResourceUtils.getInstance();
    }

    /**
     * True while a call, placed or received, is connected.
     */
    public static boolean hasActiveCall() {
        return app().isCallAccepted();
    }

    /**
     * True while a call placed from here still waits for the other side to answer.
     */
    public static boolean hasPendingCall() {
        return app().isCallRequested() && !app().isCallAccepted();
    }

    public void endActiveCall() {
        if (app().isCallRequested()) {
            app().endOutgoingCall(true);
        } else {
            app().endIncomingCall(true);
        }
    }

    public void cancelPendingCall() {
        app().endOutgoingCall(true);
    }

    public static boolean isCameraOpen() {
        return cameraOpen;
    }

    /**
     * Starts the local camera. With a container, its preview is shown there; with null it runs
     * without one.
     */
    public void openCamera(ViewGroup container) {
        app().startCamera();
        cameraOpen = true;
        attachPreview(container);
    }

    public void closeCamera() {
        releasePreview();
        app().stopCamera();
        cameraOpen = false;
    }

    public void attachPreview(ViewGroup container) {
        releasePreview();
        if (container == null) {
            return;
        }
        previewSurface = new SurfaceView(container.getContext());
        previewSurface.setVisibility(previewEnabled ? SurfaceView.VISIBLE : SurfaceView.INVISIBLE);
        container.addView(previewSurface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        VideoCaptureAndroid.setLocalPreview(previewSurface.getHolder());
    }

    public void releasePreview() {
        if (previewSurface == null) {
            return;
        }
        VideoCaptureAndroid.setLocalPreview(null);
        if (previewSurface.getParent() instanceof ViewGroup) {
            ((ViewGroup) previewSurface.getParent()).removeView(previewSurface);
        }
        previewSurface = null;
    }

    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        if (previewSurface != null) {
            previewSurface.setVisibility(enabled ? SurfaceView.VISIBLE : SurfaceView.INVISIBLE);
        }
    }

    public static boolean isMotionDetectionEnabled() {
        return LocalMonitor.isMotionEnabled();
    }

    public static boolean isSoundDetectionEnabled() {
        return LocalMonitor.isSoundEnabled();
    }

    public void setMotionDetection(boolean enabled) {
        LocalMonitor.get().setMotionEnabled(enabled);
        EventBus.post(new MotionChangedEvent());
    }

    public void setSoundDetection(boolean enabled) {
        LocalMonitor.get().setSoundEnabled(enabled);
        EventBus.post(new SoundChangedEvent());
    }

    /**
     * While the live view shows, detection shares the open camera; the setting is the same.
     */
    public void setLiveMotionDetection(boolean enabled) {
        setMotionDetection(enabled);
    }

    public void setLiveSoundDetection(boolean enabled) {
        setSoundDetection(enabled);
    }
}
