package analytics;

import android.app.Activity;

/**
 * Follows which screen is in front, for the usage events.
 */
public class ActivityTracker {
    private static String current;

    public static void onActivityResumed(Activity activity) {
        current = activity.getClass().getSimpleName();
        Analytics.logEvent("SCREEN", current);
    }

    public static void onActivityPaused(Activity activity) {
        if (activity.getClass().getSimpleName().equals(current)) {
            current = null;
        }
    }
}
