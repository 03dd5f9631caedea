/*
 * Sends one analytics event with SDK level, core count, and device and permission descriptions,
 * and gates it to once a day using a time stored in the main prefs.
 */
package usage;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import app.call.AppPrefs;
import app.call.ResourceUtils;
import core.DeviceConfig;
import core.DeviceMonitor;
import permission.Permissions;

/**
 * A once-a-day report of the device's state to the app's usage events.
 */
public class DailyReport {
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;

    /**
     * A missing time reads as 0, so a device that has never reported is due.
     */
    public static boolean isDue() {
        return System.currentTimeMillis() - AppPrefs.getMainPrefs().getLong("daily_report_time", 0L) >= DAY_MS;
    }

    public static void setLastTime(long time) {
        AppPrefs.putLong("daily_report_time", time);
    }

    /**
     * Records no time itself; only setLastTime moves the mark that isDue reads.
     */
    public static void send() {
        Context context = ResourceUtils.getContext();
        Map<String, String> params = new HashMap<>();
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        params.put("cores", String.valueOf(DeviceConfig.getCpuCores()));
        params.put("device", DeviceMonitor.describe(context));
        params.put("permissions", Permissions.describe(context));
        Analytics.logParams("DAILY_REPORT", params);
    }
}
