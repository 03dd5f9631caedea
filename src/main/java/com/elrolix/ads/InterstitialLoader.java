/*
 * Manages one interstitial ad unit for AdsManager. loadAd requests an ad, and the listener caches
 * it and attaches full-screen callbacks. showAd shows a cached ad, or sets pendingShow and loads
 * so the ad shows as soon as it arrives. Dismissal records the time under the pre or regular
 * preference key that AdsManager's cooldowns read, then loads the next ad.
 */
package com.elrolix.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.navigation.ErrorReporter;
import app.navigation.Logger;

import analytics.Analytics;

public class InterstitialLoader {

    private final Activity activity;
    private final String adUnitId;
    /**
     * Chooses which last-shown time dismissal stores: PREF_LAST_PRE_TIME when true,
     * PREF_LAST_INTER_TIME otherwise.
     */
    private final boolean preAd;

    private InterstitialAd loadedAd;
    /**
     * Stays true until a load succeeds; a failed load leaves it set, so the next successful load
     * shows at once.
     */
    private boolean pendingShow;

    public InterstitialLoader(Activity activity, String adUnitId, boolean preAd) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.preAd = preAd;
    }

    InterstitialAdLoadCallback listener = new InterstitialAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Logger.info("Ads: _interListener onAdFailedToLoad");
            loadedAd = null;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            Logger.info("Ads: _interListener onAdLoaded");
            loadedAd = ad;
            loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Logger.info("Ads: _interListener onAdClosed");
                    if (preAd) {
                        AdsManager.saveLastPreTime();
                    }else {
                        AdsManager.saveLastInterTime();
                    }
                    loadAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The cache is cleared as soon as the ad appears, so showAd cannot show the
                    // same ad twice; a call during display starts a new load.
                    loadedAd = null;
                }
            });

            if (pendingShow) {
                pendingShow = false;
                loadedAd.show(activity);
            }
        }
    };

    public void loadAd() {
        Logger.info("AdsUtils requestNew pre: " + preAd);
        AdRequest request = AdsManager.getInstance().getAdRequest();

        // Exceptions thrown while starting the request are logged and reported; failures reported
        // later go to onAdFailedToLoad.
        try {
            Analytics.logEvent("AD_INTERSTITIAL_REQUEST");
            InterstitialAd.load(activity, adUnitId, request, listener);
        }catch (Exception e) {
            Analytics.logEvent("ERR_AD_INTERSTITIAL_GET");
            ErrorReporter.report(e);
        }
    }

    public void showAd() {
        if (loadedAd != null) {
            Analytics.logEvent("AD_INTERSTITIAL_SHOWN");
            loadedAd.show(activity);
        }else {
            pendingShow = true;
            loadAd();
        }
    }
}
