/*
 * Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads): the ad service is not
 * served in this build. Every load in this build ends with one of these.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The code a load gets when no ad is there to serve. */
    static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The failure every load reports here: the ad service is not part of this build. */
    public static LoadAdError noAd() {
        return new LoadAdError(NO_FILL, "No ad: the ad service is not available in this build");
    }
}
