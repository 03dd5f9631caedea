/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms.ads): the ad
 * service is not served in this build. Hears a full-screen ad being shown and closed.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
