package events;

/**
 * A relay session state from the engine (LOGIN_SUCCESSFUL, WRONG_PASSWORD, ...).
 */
public class StateChangeEvent {
    public final String state;

    public StateChangeEvent(String state) {
        this.state = state;
    }
}
