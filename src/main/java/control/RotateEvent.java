package control;

/**
 * The call's rotate button was clicked.
 */
public class RotateEvent {
}
