package access;

import android.app.Activity;

import net.homesafe.R;

import app.navigation.DialogFactory;

import dialogs.AlertDialogBuilder;

/**
 * Tells the user that the owner of the called device refused access: "not_permitted" for this
 * account, "not_permitted2" for this device.
 */
public class AccessDialogs {
    private static final AccessDialogs instance = new AccessDialogs();

    public static AccessDialogs getInstance() {
        return instance;
    }

    public void showNotPermitted(Activity activity) {
        show(activity, R.string.access_not_permitted);
    }

    public void showNotPermitted2(Activity activity) {
        show(activity, R.string.access_not_permitted2);
    }

    private void show(Activity activity, int message) {
        AlertDialogBuilder dialog = DialogFactory.create(activity);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.showIfActive(activity);
    }
}
