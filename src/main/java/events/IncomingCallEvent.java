package events;

/**
 * A device calls this one.
 */
public class IncomingCallEvent {
    public final String from;

    public IncomingCallEvent(String from) {
        this.from = from;
    }
}
