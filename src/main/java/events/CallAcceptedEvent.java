package events;

/**
 * The peer accepted the call this device placed.
 */
public class CallAcceptedEvent {
}
