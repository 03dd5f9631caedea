package events;

/**
 * A message for the screen on top to show.
 */
public class ShowMessageEvent {
    private final String message;

    public ShowMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
