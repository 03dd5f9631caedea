/*
 * Thin static wrappers around Android view calls: visibility, list-to-array conversion, removing a
 * layout listener, full-screen system UI flags, URI parsing and dp-to-pixel conversion.
 */
package app.navigation;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * Small view helpers.
 */
public class ViewUtils {

    public static void setVisible(View view, boolean visible) {
        // False gives GONE rather than INVISIBLE, so the view also stops taking layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public static String[] toDropDownItems(List<String> items) {
        return items.toArray(new String[0]);
    }

    public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    // Full screen: the system bars hide and come back for a while on a swipe.
    public static void enterImmersiveMode(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static Uri parseUri(String uri) {
        return Uri.parse(uri);
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by screen density and rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5, which rounds to 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
