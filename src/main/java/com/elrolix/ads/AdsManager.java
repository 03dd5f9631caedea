/*
 * Holds app-wide ad state behind a lazily created singleton and decides when ads may appear.
 * canShowAds combines a feature flag, the premium field, billing and eligibility, and every show
 * and banner method checks it first. init reads the show_ads and preAdType2 remote values, starts
 * the Mobile Ads SDK and builds two InterstitialLoaders, preloading them by mode; the show methods
 * rely on init because the loaders and the activity come from it. Cooldowns compare the current
 * time against times the loaders store in preferences when an ad is dismissed.
 */
package com.elrolix.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import com.elrolix.billing.BillingManager;

import app.call.AppPrefs;
import app.call.FeatureFlags;
import app.call.RemoteConfig;
import app.call.ResourceUtils;

import app.navigation.ErrorReporter;
import app.navigation.Logger;
import app.navigation.ViewUtils;

import analytics.Analytics;
import eligibility.AdEligibility;
import text.StringChecks;

public class AdsManager {

    private static AdsManager instance;
    /**
     * Read by canShowAds, where true allows ads without the billing and eligibility checks; it
     * also shortens the pre-interstitial cooldown to one minute.
     */
    public static boolean premium;

    private InterstitialLoader preInterstitial;
    private InterstitialLoader interstitial;
    private boolean enabled;
    private String adUnitId = AdUnitIds.nativeLargeId;
    private boolean initialized;
    /**
     * Remote show_ads value: 1 enables only the pre-interstitial, 2 only the regular interstitial,
     * 3 both and 0 neither, as checked in init and the show methods.
     */
    int adsMode;
    /**
     * Remote preAdType2 value; only 1 enables the pre-interstitial, and ComboBannerView picks its
     * large slot when it is 0.
     */
    public int preAdType;

    private int refreshInterval = 12;

    private Activity activity;
    /**
     * Set by onCallProblem and cleared by the next showInterstitial, which skips that one ad.
     */
    private boolean adError = false;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    private static void onInitComplete(InitializationStatus initializationStatus) {
        Logger.info("Ads onInitializationComplete: " + initializationStatus);
    }

    public static void saveLastInterTime() {
        AppPrefs.putLong("PREF_LAST_INTER_TIME", System.currentTimeMillis());
    }

    public static void saveLastPreTime() {
        AppPrefs.putLong("PREF_LAST_PRE_TIME", System.currentTimeMillis());
    }

    /**
     * Returns false whenever the ads feature flag is off; otherwise premium alone is enough, or
     * billing must allow ads and the user must be eligible.
     */
    public static boolean canShowAds() {

        if (!FeatureFlags.isAdsAllowed()) {
            return false;
        }

        return premium || (BillingManager.getInstance().allowsAds() && AdEligibility.isEligible());
    }

    private static boolean canShowExitBanner() {

        if (!canShowAds()) {
            return false;
        }

        return RemoteConfig.getInstance().getBoolean("exit_banner");
    }

    /**
     * Adds the view hidden, anchored bottom-center across the container's width, so the caller
     * decides when to show it; the gravity only applies inside a FrameLayout. A null view is
     * ignored.
     */
    void addBannerView(ViewGroup containerView, View adView) {

        if (adView == null) {
            return;
        }

        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        ViewUtils.setVisible(adView, false);
        containerView.addView(adView, params);
    }

    public AdRequest getAdRequest() {
        return createAdRequest();
    }

    AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * The activity argument is not read; the result equals canShowExitBanner, so canShowAds and
     * the remote exit_banner flag must both be true.
     */
    public boolean shouldShowExitAd(final Activity activity) {

        if (!canShowExitBanner()) return false;

        return true;
    }

    public void onCallProblem() {
        Analytics.logEvent("AD_ON_ERROR");
        adError = true;
    }

    /**
     * Stores the activity that banners and loaders are built with, then refreshes both remote mode
     * values on every call.
     */
    public void init(Activity activity) {

        this.activity = activity;
        adsMode = (int) RemoteConfig.getInstance().getLong("show_ads");
        preAdType = (int) RemoteConfig.getInstance().getLong("preAdType2");

        // Re-initialization is skipped only when ads are disallowed and an earlier init succeeded;
        // in any other case the SDK is initialized again and both loaders are replaced.
        if (!canShowAds() && initialized) return;

        try {
            MobileAds.initialize(ResourceUtils.getContext(), status -> AdsManager.onInitComplete(status));
            MobileAds.setAppMuted(true);

            String pre = AdUnitIds.adPrefix;

            String interId = pre + AdUnitIds.interId;
            String interId2 = pre + AdUnitIds.interId2;

            preInterstitial = new InterstitialLoader(activity, interId, true);
            interstitial = new InterstitialLoader(activity, interId2, false);

            // Example: preAdType 1 with adsMode 3 preloads both loaders, adsMode 1 preloads only
            // this one, and preAdType 0 skips this one in any mode.
            if (preAdType == 1 && (adsMode == 1 || adsMode == 3)) {
                preInterstitial.loadAd();
            }

            if (adsMode == 2 || adsMode == 3) {
                interstitial.loadAd();
            }

            initialized = true;
        } catch (Exception e) {
            initialized = false;
            ErrorReporter.report(e);
        }
    }

    public void setAdUnitId(String adUnitId) {
        if (StringChecks.hasText(adUnitId)) {
            this.adUnitId = adUnitId.trim();
        }
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public View createBanner(ViewGroup container) {
        return createBannerView(container, false);
    }

    /**
     * Returns null when ads are disallowed, so callers must handle null. The view is attached
     * hidden through addBannerView, and no ad request is made here; medium selects the medium
     * rectangle instead of the standard banner.
     */
    public View createBannerView(ViewGroup containerView, boolean medium) {

        if (!canShowAds()) return null;

        AdView adView = new AdView(activity);
        adView.setAdSize(medium ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
        String adUnitId = AdUnitIds.adPrefix + AdUnitIds.bannerId;
        adView.setAdUnitId(adUnitId);
        addBannerView(containerView, adView);
        return adView;
    }

    public void removeBanner(ViewGroup containerView, View adView) {
        containerView.removeView(adView);
    }

    public void onAdActivity(Activity activity) {
    }

    public void showInterstitial() {

        if (!canShowAds()) {
            Analytics.logEventWithValue("AD_SHOULD_NOT_SHOW", canShowAds());
            return;
        }

        // Modes 0 and 1 never show this interstitial; 2, 3 and any other value continue.
        if (adsMode == 0 || adsMode == 1) {
            return;
        }

        // The flag is reset before returning, so only the first show after a call problem is
        // skipped.
        if (adError) {
            adError = false;
            Logger.info("AdsUtils skip ad on error");
            Analytics.logEvent("ERR_AD_INTERSTITIAL_SKIPPED");
            return;
        }

        long lastTime = AppPrefs.getMainPrefs().getLong("PREF_LAST_INTER_TIME", 0);

        // ads_cooldown is in minutes: with 3 the gap must reach 180000 ms, so an interstitial
        // dismissed 120000 ms ago returns here. A missing time reads as 0, so the first show
        // passes.
        if ((System.currentTimeMillis() - lastTime) < RemoteConfig.getInstance().getLong("ads_cooldown") * 60000L) {
            return;
        }

        try {
            interstitial.showAd();
        } catch (Exception e) {
            Analytics.logEvent("ERR_AD_INTERSTITIAL_SHOW");
            ErrorReporter.report(e);
        }
    }

    public void showPreInterstitial() {

        if (!canShowAds()) return;

        // Modes 0 and 2 never show the pre-interstitial, and preAdType must also be 1.
        if (adsMode == 0 || adsMode == 2) {
            return;
        }

        if (preAdType != 1) {
            return;
        }

        long lastTime = AppPrefs.getMainPrefs().getLong("PREF_LAST_PRE_TIME", 0);

        // Premium users wait one minute; others wait ads_cooldown minutes, so a value of 5 gives
        // 300000 ms.
        long cyclesWait = premium ? 1 : RemoteConfig.getInstance().getLong("ads_cooldown");

        if ((System.currentTimeMillis() - lastTime) < cyclesWait * 60000L) {
            return;
        }

        // init may have failed before the loader was made.
        if (preInterstitial != null) {
            preInterstitial.showAd();
        }
    }

    public void updateBannerVisibility(View containerView) {

        if (!canShowAds()) {
            ViewUtils.setVisible(containerView, false);
        } else {
            ViewUtils.setVisible(containerView, true);
        }
    }
}
