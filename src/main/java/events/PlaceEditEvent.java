package events;

/**
 * Asks the shown place to switch to editing (the place edit screen's Edit menu item).
 */
public class PlaceEditEvent {
}
