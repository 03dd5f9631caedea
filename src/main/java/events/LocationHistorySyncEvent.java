package events;

/**
 * Location history was turned on for the first time: the stored history is to be synced.
 */
public class LocationHistorySyncEvent {
}
