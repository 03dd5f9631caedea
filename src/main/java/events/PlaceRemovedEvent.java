package events;

/**
 * A stored place was removed.
 */
public class PlaceRemovedEvent {
}
