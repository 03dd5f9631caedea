package events;

/**
 * The camera failed during a call.
 */
public class CameraErrorEvent {
    public final int code;

    public CameraErrorEvent(int code) {
        this.code = code;
    }
}
