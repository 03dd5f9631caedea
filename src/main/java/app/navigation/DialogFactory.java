package app.navigation;

import android.content.Context;

import net.homesafe.R;

import dialogs.AlertDialogBuilder;

/**
 * Makes the app's alert dialogs in its dialog theme.
 */
public class DialogFactory {

    public static AlertDialogBuilder create(Context context) {
        return new AlertDialogBuilder(context, R.style.dialog_vbrook);
    }
}
