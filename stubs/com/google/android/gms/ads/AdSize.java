/*
 * Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads): the ad service is not
 * served in this build. A banner size; the empty banner view ignores it.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
