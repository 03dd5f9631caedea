/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the ad service is not
 * served in this build. Hears how a banner's load ended.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
