package events;

/**
 * An app-wide event known by its number (MainReceiver: 1 shutdown, 2 boot; VFragmentActivity: 16, 17 wrong PIN entries).
 */
public class Event {
    public final int type;

    public Event(int type) {
        this.type = type;
    }
}
