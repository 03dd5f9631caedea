package app.navigation;

import android.util.Log;

/**
 * Reports a caught error to the app's log with its stack trace.
 */
public class ErrorReporter {

    public static void report(Throwable error) {
        Logger.e(Log.getStackTraceString(error));
    }
}
