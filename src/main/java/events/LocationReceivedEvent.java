/*
 * An immutable pair: the sending device and its location as text.
 */
package events;

/**
 * A device sent its location.
 */
public class LocationReceivedEvent {
    public final String from;
    public final String location;

    public LocationReceivedEvent(String from, String location) {
        this.from = from;
        this.location = location;
    }
}
