/*
 * Compares the installed version code with the one saved at the last start. When they differ, it
 * logs an install or update event and saves the new code.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import analytics.Analytics;
import app.call.AppPrefs;
import app.call.ResourceUtils;

/**
 * Start-up bookkeeping: notes a first start and a start after an update.
 */
public class AppSetup {

    public static void init() {
        Context context = ResourceUtils.getContext();
        long version;
        try {
            version = PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, nothing is logged or saved.
            return;
        }
        // -1 marks that no code was saved, so the first start logs APP_INSTALL. For example, a
        // saved 41 with installed 42 logs APP_UPDATE "42".
        long last = AppPrefs.getMainPrefs().getLong("last_version", -1L);
        if (last == version) {
            return;
        }
        Analytics.logEvent(last < 0 ? "APP_INSTALL" : "APP_UPDATE", String.valueOf(version));
        AppPrefs.putLong("last_version", version);
    }
}
