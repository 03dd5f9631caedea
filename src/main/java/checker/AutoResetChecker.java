package checker;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import net.homesafe.R;

import app.call.ResourceUtils;
import app.navigation.DialogFactory;
import app.navigation.Navigator;

import dialogs.AlertDialogBuilder;

/**
 * Since Android 11 the system takes back the permissions of an app left unused for months, and
 * place alerts then stop. check() tells whether this app is exempt; the dialog leads to the app's
 * settings page where the user can exempt it.
 */
public class AutoResetChecker {

    public static boolean check() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        return ResourceUtils.getContext().getPackageManager().isAutoRevokeWhitelisted();
    }

    public static AlertDialogBuilder createDialog(final Activity activity) {
        AlertDialogBuilder dialogBuilder = DialogFactory.create(activity);
        dialogBuilder.setTitle(R.string.auto_reset_title);
        dialogBuilder.setMessage(R.string.auto_reset_message);
        dialogBuilder.setPositiveButton(R.string.auto_reset_settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(Navigator.createAppSettingsIntent(activity.getPackageName()));
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        return dialogBuilder;
    }
}
