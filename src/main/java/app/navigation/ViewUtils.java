package app.navigation;

import android.content.Context;
import android.net.Uri;
import android.view.View;

/**
 * Small view helpers.
 */
public class ViewUtils {

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public static String[] toDropDownItems(java.util.List<String> items) {
        return items.toArray(new String[0]);
    }

    public static Uri parseUri(String uri) {
        return Uri.parse(uri);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
