package ka;

import android.content.Context;

import dialogs.AlertDialogBuilder;

/**
 * The app's alert dialog under the name some of its files use.
 */
public class DialogBuilder extends AlertDialogBuilder {

    public DialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
