package app.call;

/**
 * Switches fixed when the app is built.
 */
public class BuildFlags {
    /**
     * True in builds that never ask for the PIN.
     */
    public static boolean disableLock = false;

    /**
     * True in debug builds.
     */
    public static boolean DEBUG = false;
}
