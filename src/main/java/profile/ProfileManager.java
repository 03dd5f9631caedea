package profile;

/**
 * The user's profile.
 */
public class ProfileManager {

    /**
     * The profile changed.
     */
    public static class ChangedEvent {
    }
}
