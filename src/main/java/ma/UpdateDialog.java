package ma;

import android.app.Activity;
import android.content.Context;

import net.homesafe.R;

import dialogs.AlertDialogBuilder;

import events.EventBus;

/**
 * Shown while an update check runs; it closes when the check is done.
 */
public class UpdateDialog extends AlertDialogBuilder {

    private final EventBus.Subscriber subscriber = new EventBus.Subscriber() {
        public void onEventMainThread(UpdateChecker.CheckedEvent event) {
            dismiss();
        }
    };

    UpdateDialog(Context context) {
        super(context, R.style.dialog_vbrook);
        setMessage(R.string.checking_for_updates);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.register(subscriber);
    }

    @Override
    protected void onStop() {
        EventBus.unregister(subscriber);
        super.onStop();
    }

    public static class Builder {
        private final UpdateDialog dialog;

        public Builder(Activity activity) {
            dialog = new UpdateDialog(activity);
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public UpdateDialog build() {
            return dialog;
        }
    }
}
