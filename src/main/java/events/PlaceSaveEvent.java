package events;

/**
 * Asks the shown add or edit screen to save its place (the Save menu item).
 */
public class PlaceSaveEvent {
}
