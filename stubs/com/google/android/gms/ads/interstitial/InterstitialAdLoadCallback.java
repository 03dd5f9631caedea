/*
 * Stand-in for Google Mobile Ads' InterstitialAdLoadCallback
 * (com.google.android.gms.ads.interstitial): the ad service is not served in this build. Hears how
 * an interstitial load ended.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
