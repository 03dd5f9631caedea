package events;

/**
 * This phone's microphone was turned on (push-to-talk held) or off during a call.
 */
public class MicStateEvent {
    public final boolean enabled;

    public MicStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
