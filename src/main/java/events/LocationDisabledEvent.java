package events;

/**
 * A device reports that its location is off.
 */
public class LocationDisabledEvent {
    public final String from;

    public LocationDisabledEvent(String from) {
        this.from = from;
    }
}
