/*
 * Links ComboBannerView's fields to child views of source by id and attaches the two close
 * handlers. The findRequired lookups throw when a view is missing or has another type, so the
 * layout must contain all six ids. The listener views are also kept here so unbind can detach them
 * after the target's fields are cleared.
 */
package com.elrolix.ads;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import net.homesafe.R;

public class ComboBannerView_ViewBinding implements Unbinder {
    private ComboBannerView target;

    private View adCloseView;
    private View adCloseLargeView;

    public ComboBannerView_ViewBinding(final ComboBannerView target, View source) {
        this.target = target;

        target._adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field '_adsContainer'", ViewGroup.class);
        target._adsContainerLarge = Utils.findRequiredViewAsType(source, R.id.ads_container_large, "field '_adsContainerLarge'", ViewGroup.class);
        target._adViewAdMob = Utils.findRequiredViewAsType(source, R.id.adView, "field '_adViewAdMob'", AdView.class);
        target._adViewAdMobLarge = Utils.findRequiredViewAsType(source, R.id.adView_large, "field '_adViewAdMobLarge'", AdView.class);

        View view = Utils.findRequiredView(source, R.id.ads_close_bt, "field '_adCloseBt' and method 'OnAdsCloseClick'");
        target._adCloseBt = view;
        adCloseView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so one tap calls OnAdsCloseClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAdsCloseClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.ads_close_bt_large, "field '_adCloseBtLarge' and method 'OnAdsCloseLargeClick'");
        target._adCloseBtLarge = view;
        adCloseLargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnAdsCloseLargeClick();
            }
        });
    }

    @Override
    public void unbind() {
        final ComboBannerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._adsContainer = null;
        target._adsContainerLarge = null;
        target._adViewAdMob = null;
        target._adViewAdMobLarge = null;
        target._adCloseBt = null;
        target._adCloseBtLarge = null;

        // Listeners are removed through the saved views because target._adCloseBt was already
        // nulled above.
        adCloseView.setOnClickListener(null);
        adCloseView = null;
        adCloseLargeView.setOnClickListener(null);
        adCloseLargeView = null;
    }
}
