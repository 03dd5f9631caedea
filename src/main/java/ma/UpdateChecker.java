package ma;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.elrolix.update.UpdateInfo;

import i9.AppUtils;
import i9.UpdateManager;

import net.homesafe.R;

import events.EventBus;

/**
 * Asks the update service for the latest version, off the main thread, keeps the answer in
 * UpdateManager and then offers the update or says the app is up to date.
 */
public class UpdateChecker {

    /**
     * Posted on the main thread when a check is done.
     */
    public static class CheckedEvent {
    }

    public static void check(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String feed = UpdateService.fetchUpdateInfo();
                final UpdateInfo info = feed == null ? null : UpdateInfo.parse(feed);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        UpdateManager.getInstance().setUpdateInfo(info);
                        EventBus.post(new CheckedEvent());
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (UpdateManager.getInstance().hasUpdate()) {
                            UpdateManager.getInstance().showUpdateDialog(activity);
                        } else {
                            AppUtils.showToast(R.string.already_latest_version);
                        }
                    }
                });
            }
        }).start();
    }
}
