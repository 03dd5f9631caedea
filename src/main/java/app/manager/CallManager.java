package app.manager;

/**
 * The phone's call and camera manager under the name the detection screen uses.
 */
public class CallManager extends app.calling.CallManager {
    private static final CallManager instance = new CallManager();

    public static CallManager getInstance() {
        return instance;
    }
}
