package permission;

import android.content.Context;

import androidx.fragment.app.Fragment;

import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission checks, through the permissions dispatcher's utilities.
 */
public class PermissionChecks {

    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionUtils.hasSelfPermissions(context, permissions);
    }

    public static boolean shouldShowRationale(Fragment fragment, String[] permissions) {
        return PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions);
    }
}
