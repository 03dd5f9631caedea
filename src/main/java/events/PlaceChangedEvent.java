package events;

/**
 * A stored place was changed.
 */
public class PlaceChangedEvent {
}
