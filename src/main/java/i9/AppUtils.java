package i9;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.call.ResourceUtils;

/**
 * The app's resources and toasts under the name some of its files use, and its version.
 */
public class AppUtils extends ResourceUtils {

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
    }

    public static String getVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
