package app.media;

/**
 * The phone's call and camera manager under the name the preview screen uses.
 */
public class CallManager extends app.calling.CallManager {
    private static final CallManager instance = new CallManager();

    public static CallManager getInstance() {
        return instance;
    }

    public static boolean isMotionDetectionOn() {
        return isMotionDetectionEnabled();
    }

    public static boolean isSoundDetectionOn() {
        return isSoundDetectionEnabled();
    }

    public void setPreviewVisible(boolean visible) {
        setPreviewEnabled(visible);
    }
}
