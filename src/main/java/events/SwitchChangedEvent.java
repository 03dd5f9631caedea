package events;

/**
 * A detection switch changed elsewhere; screens showing the switches read them again.
 */
public class SwitchChangedEvent {
}
