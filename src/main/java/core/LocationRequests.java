package core;

/**
 * When this device last asked another one for its location.
 */
public class LocationRequests {
    private static long requestedAt;

    public static void markRequested() {
        requestedAt = System.currentTimeMillis();
    }
}
