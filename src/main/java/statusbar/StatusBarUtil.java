package statusbar;

import android.app.Activity;
import android.graphics.Color;

/**
 * Colours the status bar behind an activity.
 */
public class StatusBarUtil {

    /**
     * The alpha (0 keeps the colour, 255 makes it black) darkens the colour toward black.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        float keep = 1 - alpha / 255f;
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }
}
