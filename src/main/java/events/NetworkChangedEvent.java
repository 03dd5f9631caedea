package events;

/**
 * The device's network connection changed.
 */
public class NetworkChangedEvent {
}
