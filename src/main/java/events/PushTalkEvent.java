package events;

/**
 * The push-to-talk button was pressed or released.
 */
public class PushTalkEvent {
    private final boolean pressed;

    public PushTalkEvent(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return pressed;
    }
}
