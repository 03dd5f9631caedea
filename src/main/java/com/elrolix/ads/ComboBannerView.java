/*
 * A FrameLayout holding two AdMob banner slots, each with its own close button. refreshAds fills
 * only one: the large slot when AdsManager's preAdType is 0, the small one otherwise, and only
 * while canShowAds is true. Loading starts from the constructor. A close button appears only after
 * its banner loads. Closing hides the slot and posts a 60-second runnable on the handler, and
 * cancelReloads removes both pending runnables.
 */
package com.elrolix.ads;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import net.homesafe.R;

import app.navigation.Logger;
import app.navigation.ViewUtils;

public class ComboBannerView extends FrameLayout {
    /**
     * Controls the small container's visibility through updateBannerVisibility; the large
     * container is toggled directly.
     */
    protected boolean adsShown;
    @BindView(R.id.ads_close_bt)
    protected View _adCloseBt;
    @BindView(R.id.ads_close_bt_large)
    protected View _adCloseBtLarge;
    @BindView(R.id.adView)
    protected AdView _adViewAdMob;
    @BindView(R.id.adView_large)
    protected AdView _adViewAdMobLarge;
    @BindView(R.id.ads_container)
    ViewGroup _adsContainer;
    @BindView(R.id.ads_container_large)
    ViewGroup _adsContainerLarge;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the view.
     */
    Handler handler = new Handler();

    /**
     * Shows the small slot again after a close without making a new request.
     */
    Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            adsShown = true;
            updateBannerVisibility();
        }
    };

    /**
     * Posted after the large slot is closed; loadBannerAd then loads the small banner, not the
     * large one.
     */
    Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            loadBannerAd();
        }
    };

    public ComboBannerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboBannerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    /**
     * Binding must follow inflate so the ids resolve, and refreshAds must follow binding because
     * it uses the bound views.
     */
    private void setupView() {
        inflate(getContext(), R.layout.view_combo_banner, this);

        ButterKnife.bind(this);
        refreshAds();
    }

    @OnClick(R.id.ads_close_bt)
    void OnAdsCloseClick() {
        adsShown = false;
        updateBannerVisibility();
        // After 60000 ms, showRunnable sets adsShown and shows the slot again.
        handler.postDelayed(showRunnable, 60_000);
    }

    @OnClick(R.id.ads_close_bt_large)
    void OnAdsCloseLargeClick() {
        ViewUtils.setVisible(_adsContainerLarge, false);
        handler.postDelayed(reloadRunnable, 60_000);
    }

    /**
     * Shows the small container before any ad arrives. Its close button appears only in
     * onAdLoaded, and a failed load is only logged.
     */
    void loadBannerAd() {
        adsShown = true;
        updateBannerVisibility();
        AdRequest request = new AdRequest.Builder().build();
        _adViewAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Logger.info("Callbanner onAdFailedToLoad: " + error);
            }

            @Override
            public void onAdLoaded() {
                Logger.info("Callbanner onAdLoaded");
                ViewUtils.setVisible(_adCloseBt, true);
            }
        });
        _adViewAdMob.loadAd(request);
    }

    public void refreshAds() {
        // Example: preAdType 0 with ads allowed shows and loads only the large slot, while
        // preAdType 1 goes to loadBannerAd. With ads disallowed the chosen container is hidden and
        // nothing loads.
        if (AdsManager.getInstance().preAdType == 0) {
            ViewUtils.setVisible(_adsContainerLarge, AdsManager.canShowAds());
            if (AdsManager.canShowAds()) {
                AdRequest request = new AdRequest.Builder().build();
                _adViewAdMobLarge.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Logger.info("CallbannerLarge onAdFailedToLoad: " + error);
                    }

                    @Override
                    public void onAdLoaded() {
                        Logger.info("CallbannerLarge onAdLoaded");
                        ViewUtils.setVisible(_adCloseBtLarge, true);
                    }
                });
                _adViewAdMobLarge.loadAd(request);
            }
        } else {
            ViewUtils.setVisible(_adsContainer, AdsManager.canShowAds());
            if (AdsManager.canShowAds()) {
                loadBannerAd();
            }
        }
    }

    public void cancelReloads() {
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(reloadRunnable);
    }

    void updateBannerVisibility() {
        ViewUtils.setVisible(_adsContainer, adsShown);
    }
}
