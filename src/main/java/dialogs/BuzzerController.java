package dialogs;

import android.content.Context;

import net.homesafe.R;

import app.call.AppPrefs;
import app.navigation.DialogFactory;
import events.EventBus;

/**
 * The tip about the buzzer: a device can sound a loud alarm on another to find it or scare off an
 * intruder. Once read, the tip posts TipBuzzEvent so that the pages showing it update.
 */
public class BuzzerController {

    public static class TipBuzzEvent {
    }

    public static void showTipBuzz(Context context) {
        AlertDialogBuilder builder = DialogFactory.create(context);
        builder.setTitle(R.string.tip_buzz_title);
        builder.setMessage(R.string.tip_buzz_message);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
        AppPrefs.putBoolean("tip_buzz_read", true);
        EventBus.post(new TipBuzzEvent());
    }
}
