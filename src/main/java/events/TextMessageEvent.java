package events;

/**
 * A text message from another device. The call screen listens for it as a ControlMessageEvent.
 */
public class TextMessageEvent extends ControlMessageEvent {

    public TextMessageEvent(String from, String body) {
        super(from, body);
    }
}
