package utils;

/**
 * The relay connection being set up: when the current attempt began.
 */
public class ConnectionState {
    private static long since;

    public static void reset() {
        since = System.currentTimeMillis();
    }
}
