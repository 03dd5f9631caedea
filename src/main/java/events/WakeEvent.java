package events;

/**
 * The device must stay awake for a while.
 */
public class WakeEvent {
}
