/*
 * Sends the app's log lines to android.util.Log under one fixed tag, at verbose, debug, info, warn
 * or error level; most methods first run the message through String.format.
 */
package app.navigation;

import android.util.Log;

/**
 * The app's log, on android.util.Log under one tag. Messages with arguments are printf patterns.
 */
public class Logger {
    private static final String TAG = "HomeSafe";

    private static String format(String msg, Object... args) {
        // With no arguments the message is logged as is, so text such as "50%" needs no escaping;
        // with arguments, a bad pattern throws from String.format.
        return args.length == 0 ? msg : String.format(msg, args);
    }

    public static void log(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void trace(String msg) {
        Log.v(TAG, msg);
    }

    public static void debugTag(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void info(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void warn(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
