/*
 * Shows alert dialogs whose message text holds HTML markup, built through the app's dialog theme.
 */
package app.call;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;

import net.homesafe.R;

import app.navigation.DialogFactory;
import dialogs.AlertDialogBuilder;

/**
 * Messages with HTML text.
 */
public class HtmlUtil {

    public static String encodeHtml(String text) {
        return TextUtils.htmlEncode(text);
    }

    /**
     * Tells the user that a restore found no subscription.
     */
    public static void showRestoreError(Activity activity) {
        AlertDialogBuilder builder = DialogFactory.create(activity);
        builder.setTitle(R.string.restore_failed_title);
        // The string resource's markup is rendered as styled text rather than shown literally.
        builder.setMessage(Html.fromHtml(activity.getString(R.string.restore_failed_text)));
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }
}
