package permissions;

import android.app.Activity;
import android.content.DialogInterface;

import net.homesafe.R;

import app.call.ResourceUtils;
import app.navigation.DialogFactory;
import app.navigation.Navigator;

import dialogs.AlertDialogBuilder;

/**
 * The permission dialogs of the call screen, beside the auto-reset check: the called device lacks
 * the permission for calls, or must be brought to the foreground first; this phone lacks the
 * microphone for push-to-talk.
 */
public class AutoResetChecker extends checker.AutoResetChecker {

    public static void showNoPermissionDialog(Activity activity, DialogInterface.OnClickListener listener) {
        show(activity, R.string.remote_no_permission_title, R.string.remote_no_permission_text, R.string.ok, listener);
    }

    public static void showOpenAppDialog(Activity activity, DialogInterface.OnClickListener listener) {
        show(activity, R.string.remote_app_closed_title, R.string.remote_app_closed_text, R.string.open_remote_app, listener);
    }

    public static boolean isPushTalkActive() {
        return ResourceUtils.getInstance().isPushToTalk();
    }

    public static void showPermissionSettings(final Activity activity) {
        show(activity, R.string.permission_required_title, R.string.grant_mic_permission, R.string.auto_reset_settings,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Navigator.openAppSettings(activity);
                    }
                });
    }

    private static void show(Activity activity, int title, int message, int button, DialogInterface.OnClickListener listener) {
        AlertDialogBuilder dialog = DialogFactory.create(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(button, listener);
        dialog.showIfActive(activity);
    }
}
