package na;

import android.content.Context;

import ka.DialogBuilder;

import net.homesafe.R;

/**
 * The dialog factory under the name some of its files use.
 */
public class DialogFactory extends app.navigation.DialogFactory {

    public static DialogBuilder createDialog(Context context) {
        return new DialogBuilder(context, R.style.dialog_vbrook);
    }
}
