package core;

/**
 * The screen's left inset (display cutout), in pixels, that side bars keep clear of.
 */
public class ScreenInfo {
    public static int leftInset;
}
