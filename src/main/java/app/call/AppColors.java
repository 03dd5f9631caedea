package app.call;

/**
 * Colours that the code sets on views.
 */
public class AppColors {
    /**
     * The background of tips (res/values/colors.xml tip_bg).
     */
    public static int tipColor = 0xFFFFC107;
}
