package control;

/**
 * A call control was turned on or off.
 */
public class ToggleEvent {

    public enum Type {
        VIDEO, AUDIO, HANGUP, NIGHT_VISION, FLASH, LONG_EXPOSURE
    }

    public final Type type;
    public final boolean enabled;

    public ToggleEvent(Type type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }
}
