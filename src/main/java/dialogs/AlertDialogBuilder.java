package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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

    private DialogInterface.OnClickListener positiveListener;

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveListener = listener;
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

    /**
     * Shows the dialog unless the activity is closing.
     */
    public void show(Activity activity) {
        showIfActive(activity);
    }

    // A dialog can't be shown over a screen that is closing.
    public void showIfActive(Activity activity) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            show();
        }
    }

    /**
     * Keeps the dialog open after a tap on its positive button; the listener dismisses it when it
     * is done.
     */
    public void prepare() {
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(AlertDialogBuilder.this, BUTTON_POSITIVE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts the soft keyboard away once the input in the dialog is complete.
     */
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideTitle() {
        setTitle(null);
    }
}
