package events;

/**
 * A text message from another device.
 */
public class TextMessageEvent {
    public final String from;
    public final String body;

    public TextMessageEvent(String from, String body) {
        this.from = from;
        this.body = body;
    }
}
