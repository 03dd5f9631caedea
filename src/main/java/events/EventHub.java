package events;

/**
 * The app's event bus under the name the call screen uses.
 */
public class EventHub extends EventBus {
}
