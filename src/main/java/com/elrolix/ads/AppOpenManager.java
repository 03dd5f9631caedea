/*
 * Shows an app-open ad each time the process returns to the foreground. The constructor registers
 * for per-activity callbacks, which keep currentActivity on the latest started or resumed
 * activity, and for process lifecycle events, whose ON_START calls showIfReady. showIfReady shows
 * a cached ad under four hours old or otherwise starts a load. Dismissing a shown ad clears it and
 * loads the next one, so an ad is usually ready for the following start.
 */
package com.elrolix.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.call.FeatureFlags;
import app.call.CallController;

import app.navigation.Logger;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String adUnitId = AdUnitIds.adPrefix + AdUnitIds.openId;

    /**
     * Static, so every instance shares the showing state; it is set when the ad appears and
     * cleared on dismissal.
     */
    private static boolean isShowing;
    private Activity currentActivity;
    private AppOpenAd appOpenAd = null;
    private final CallController application;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private boolean isLoading = false;
    private long loadTime = 0;

    public AppOpenManager(CallController application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Callers must make sure appOpenAd is non-null; the ad is shown over currentActivity.
     */
    private void showAd() {

        Logger.info("Ads: Will show open ads.");
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        appOpenAd = null;
                        isShowing = false;
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Logger.info("Ads: onAdFailedToShowFullScreenContent: " + adError);
                        // Clears the ad but neither reloads it nor changes isShowing; the next
                        // showIfReady finds no ad and loads one.
                        appOpenAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowing = true;
                    }
                };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * True while fewer than numHours have passed since loadTime; with 4 hours the limit is
     * 14400000 ms.
     */
    private boolean isAdFresh(long numHours) {
        return (new Date()).getTime() - loadTime < numHours * 3600 * 1000;
    }

    /**
     * Returns early while a fresh ad is cached, otherwise requests one. onAdLoaded shows the new
     * ad at once only when isLoading is true; otherwise the ad waits for the next showIfReady.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.info("Ads: onAppOpenAdFailedToLoad: " + loadAdError);
                appOpenAd = null;
                isLoading = false;
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Logger.info("Ads: onAppOpenAdLoaded");
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                if (isLoading) {
                    isLoading = false;
                    showAd();
                }
            }
        };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(application, adUnitId, request, 1, loadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Clears the reference only when the destroyed activity is the current one, so a newer
     * activity that has already started stays current.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showIfReady();
        Logger.info("Ads: on App Start");
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && isAdFresh(4);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Checks in order: ads allowed, then open ads not suppressed. It then shows a fresh ad when
     * none is on screen, skips while one is showing, or otherwise loads a new one.
     */
    public void showIfReady() {

        if (!AdsManager.canShowAds()) return;

        if (FeatureFlags.isOpenAdSuppressed()) {
            return;
        }

        if (!isShowing && isAdAvailable()) {
            showAd();
        } else if (isShowing) {
            Logger.debug("Ads: already showing, skip");
        } else {
            Logger.info("Ads: Can not show open, fetch new");
            loadAd();
        }
    }
}
