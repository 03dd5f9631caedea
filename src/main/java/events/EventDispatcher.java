package events;

/**
 * The app's event bus under the name some of its files use.
 */
public class EventDispatcher extends EventBus {
}
