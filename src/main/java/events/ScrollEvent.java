package events;

/**
 * Asks the Me page to scroll to its end.
 */
public class ScrollEvent {
}
