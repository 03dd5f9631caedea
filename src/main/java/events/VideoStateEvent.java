package events;

/**
 * The video of the call started (true) or stopped arriving.
 */
public class VideoStateEvent {
    public final boolean enabled;

    public VideoStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
