package event;

/**
 * Asks the alert list to clear every stored message, after the user confirms.
 */
public class ClearMessagesEvent {
}
