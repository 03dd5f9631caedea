package core;

import app.call.ResourceUtils;

/**
 * Short toasts under the names the call screen uses.
 */
public class Toasts {

    public static void show(int resId) {
        ResourceUtils.showToast(resId);
    }

    public static void showText(String text) {
        ResourceUtils.showToast(text);
    }
}
