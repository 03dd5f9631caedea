package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

/**
 * The app's alert dialog, built and shown in place.
 */
public class AlertDialogBuilder extends AlertDialog {

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    public void setView(View view, int spacing) {
        setView(view, spacing, spacing, spacing, spacing);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(textId), listener);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(textId), listener);
    }

    public void setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEUTRAL, getContext().getString(textId), listener);
    }

    public void setHtmlMessage(String html) {
        setMessage(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    // A dialog can't be shown over a screen that is closing.
    public void showIfActive(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            show();
        }
    }

    public void hideTitle() {
        setTitle(null);
    }
}
