package event;

/**
 * The stored alert messages changed.
 */
public class MessagesUpdatedEvent {
}
