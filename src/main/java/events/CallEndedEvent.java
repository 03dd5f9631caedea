package events;

/**
 * The engine ended the call.
 */
public class CallEndedEvent {
}
