/*
 * Holds the last update check result in one shared instance. setUpdateInfo stores it, hasUpdate
 * compares it with the installed version, and showUpdateDialog shows it. Call setUpdateInfo before
 * showing the dialog.
 */
package i9;

import android.app.Activity;
import android.content.DialogInterface;

import com.elrolix.update.UpdateInfo;

import ka.DialogBuilder;

import na.DialogFactory;

import net.homesafe.R;

import app.navigation.Navigator;

/**
 * Holds the result of the last update check and offers the newer version it found.
 */
public class UpdateManager {
    private static UpdateManager instance;

    private UpdateInfo updateInfo;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public boolean hasUpdate() {
        // With a stored versionCode of 42 and 41 installed this gives true. If the installed code
        // can't be read it counts as 0.
        return updateInfo != null && updateInfo.versionCode > AppUtils.getVersionCode();
    }

    /**
     * Shows the new version's notes; Update opens its download address.
     */
    public void showUpdateDialog(final Activity activity) {
        // Captured once, so the Update button opens the address shown even if setUpdateInfo
        // replaces the field later; it must not be null here.
        final UpdateInfo info = updateInfo;
        DialogBuilder dialog = DialogFactory.createDialog(activity);
        dialog.setTitle(AppUtils.getString(R.string.version) + " " + info.versionName);
        dialog.setMessage(info.getUpdateContent());
        dialog.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Navigator.openUrl(activity, info.url);
            }
        });
        // A null listener: Cancel just closes the dialog.
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }
}
