package events;

/**
 * A new place was stored.
 */
public class PlaceSavedEvent {
}
