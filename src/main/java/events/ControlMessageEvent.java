package events;

/**
 * A text message from another device, as the call screen reads it.
 */
public class ControlMessageEvent {
    public final String from;
    public final String body;

    public ControlMessageEvent(String from, String body) {
        this.from = from;
        this.body = body;
    }
}
