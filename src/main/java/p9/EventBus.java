package p9;

/**
 * The app's event bus under the name some of its files use.
 */
public class EventBus extends events.EventBus {
}
