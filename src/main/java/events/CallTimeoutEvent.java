package events;

/**
 * A call this device placed was not accepted in time.
 */
public class CallTimeoutEvent {
}
