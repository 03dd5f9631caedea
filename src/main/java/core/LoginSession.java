package core;

import android.os.SystemClock;

/**
 * One attempt to log in to the relay: when it started.
 */
public class LoginSession {
    private long startedAt;

    public void reset() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
