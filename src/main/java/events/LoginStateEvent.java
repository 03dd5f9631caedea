package events;

/**
 * The app logged in to the relay, or is no longer logged in.
 */
public class LoginStateEvent {
    public final boolean loggedIn;

    public LoginStateEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
