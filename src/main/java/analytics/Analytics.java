/*
 * Turns each usage event into one debug log line under the tag "Analytics". Every public method
 * ends in record, which writes the name alone when there is no detail and "name detail" otherwise.
 * The entry points differ only in how they shape the name and the detail. No method keeps state or
 * sends anything off the device.
 */
package analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;
import java.util.Map;

import app.navigation.Logger;

/**
 * The app's usage events. No analytics service is reached from here: each event goes to the log.
 */
public class Analytics {

    /** The store this build is published through, logged with test data. */
    public static final String channel = "play";

    private static void record(String name, Object detail) {
        // A null detail is dropped, so logFailure("X") logs "X". A value becomes text by string
        // concatenation, so logValue("X", 3) logs "X 3" and logState("X", true) logs "X true".
        Logger.debugTag("Analytics", detail == null ? name : name + " " + detail);
    }

    public static void logEvent(String name) {
        record(name, null);
    }

    public static void logEvent(String name, String detail) {
        record(name, detail);
    }

    public static void logLaunch(String name) {
        record(name, null);
    }

    public static void logValue(String name, int value) {
        record(name, value);
    }

    public static void logState(String name, boolean state) {
        record(name, state);
    }

    public static void logFlag(String name, boolean flag) {
        record(name, flag);
    }

    public static void logFailure(String name) {
        record(name, null);
    }

    public static void logDetail(String name, String detail) {
        record(name, detail);
    }

    public static void logParams(String name, Map<String, String> params) {
        // The map is written with its own toString, for example "{a=1}".
        record(name, params);
    }

    public static void logPermissions(String name, String permissions, String device, Object step) {
        // The three parts are joined with spaces and a null part shows as "null", so this detail
        // is never null.
        record(name, permissions + " " + device + " " + step);
    }

    public static void startTiming(String name) {
        // Only a START_ line here and an END_ line in endTiming are logged; no time is measured
        // between them.
        record("START_" + name, null);
    }

    public static void endTiming(String name) {
        record("END_" + name, null);
    }

    public static void onLocationUnrequested(Context context) {
        record("LOCATION_UNREQUESTED", null);
    }

    public static void recordStart(Activity activity) {
        // The screen is named by its class's simple name, without the package.
        record("START", activity.getClass().getSimpleName());
    }

    public static void recordStop(Activity activity) {
        record("STOP", activity.getClass().getSimpleName());
    }

    public static void recordSession() {
        record("SESSION", null);
    }

    public static void logEventWithValue(String name, boolean value) {
        record(name, value);
    }

    public static void logError(String name, String detail) {
        record(name, detail);
    }

    public static void logCallback(String name, String detail) {
        record(name, detail);
    }

    public static void logRecurlyEvent(String name, String detail) {
        record(name, detail);
    }

    public static void logClick(String name, int value) {
        record(name, value);
    }

    public static void logEventDetail(String name, String detail) {
        record(name, detail);
    }

    public static void logPurchase(String name, String detail) {
        record(name, detail);
    }

    public static void enterScreen(String name) {
        record("ENTER_SCREEN", name);
    }

    public static void leaveScreen(String name) {
        record("LEAVE_SCREEN", name);
    }

    public static void logEvent(String name, int value) {
        record(name, value);
    }

    public static void logCount(String name, int count) {
        record(name, count);
    }

    public static void logError(String name) {
        record(name, null);
    }

    public static void logClick(String name) {
        record(name, null);
    }

    public static void logAction(String name) {
        record(name, null);
    }

    public static void log(String name, Object... values) {
        // With no values the name is logged alone; otherwise the values are listed in brackets,
        // for example "[a, b]".
        record(name, values.length == 0 ? null : Arrays.toString(values));
    }

    public static void logToggle(String name, boolean on) {
        record(name, on);
    }

    // A key that goes with the crash reports while it is set.
    public static void setKey(String key, String value) {
        // Setting a key and removing it both log "KEY name"; removal logs no value.
        record("KEY " + key, value);
    }

    public static void removeKey(String key) {
        record("KEY " + key, null);
    }

    /**
     * The character set StringUtil.encode writes place names in for place alerts.
     */
    public static final String PLACE_NAME_CHARSET = "UTF-8";

    public static void logFailure(String name, String reason, String step) {
        // Reason and step are joined with a space, so a null part shows as "null".
        record(name, reason + " " + step);
    }
}
