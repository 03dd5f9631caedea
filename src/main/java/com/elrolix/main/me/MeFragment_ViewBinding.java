/*
 * Connects MeFragment's annotated fields and click handlers to the views of an inflated layout,
 * and detaches them again. The constructor looks up each view by id inside source and stores it on
 * the target, casting when the field type is narrower than View. It also installs debounced click
 * listeners that call the matching fragment method. The view references kept here let unbind
 * remove those listeners after the target's fields are cleared. unbind can succeed only once per
 * instance.
 */
package com.elrolix.main.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrolix.view.MeListItem;

import net.homesafe.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private MeFragment target;

    /**
     * The views that receive listeners, kept so unbind can detach them. Six of them have no
     * matching fragment field.
     */
    private View viewAdsArea;
    private View viewSubscription;
    private View viewDetection;
    private View viewGeofencing;
    private View viewAdvanced;
    private View viewQrcode;
    private View viewLocationHistory;
    private View viewConnectivity;
    private View viewTipBuzz;
    private View viewFreeTry;
    private View viewAdsClose;
    private View viewAvatarEdit;
    private View viewAvatar;

    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // In ButterKnife, a missing id throws IllegalStateException, and the quoted description
        // names the field or method in that message. The AsType variants also fail if the view is
        // not of the given class.
        target._scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field '_scroll'", ScrollView.class);
        target._tryArea = Utils.findRequiredView(source, R.id.try_area, "field '_tryArea'");
        // A single local reused for each view that needs both a field and a listener, or a
        // listener alone.
        View view;
        view = Utils.findRequiredView(source, R.id.ads_area, "field '_adsArea' and method 'adsClicked'");
        target._adsArea = view;
        viewAdsArea = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
        // click from any such listener is still pending in the same frame, so a rapid double tap
        // runs adsClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adsClicked();
            }
        });
        target._adsIcon = Utils.findRequiredViewAsType(source, R.id.ads_icon, "field '_adsIcon'", ImageView.class);
        target._adsTitle = Utils.findRequiredViewAsType(source, R.id.ads_title, "field '_adsTitle'", TextView.class);
        target._adsDetail = Utils.findRequiredViewAsType(source, R.id.ads_detail, "field '_adsDetail'", TextView.class);
        target._tryTitleTv = Utils.findRequiredViewAsType(source, R.id.free_try_title, "field '_tryTitleTv'", TextView.class);
        target._tryDetailTv = Utils.findRequiredViewAsType(source, R.id.free_try_detail, "field '_tryDetailTv'", TextView.class);
        target._improveArea = Utils.findRequiredView(source, R.id.improve_area, "field '_improveArea'");
        target._tipBuzzArea = Utils.findRequiredView(source, R.id.tip_buzz_area, "field '_tipBuzzArea'");
        target._deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field '_deviceNameTv'", TextView.class);
        target._deviceTypeTv = Utils.findRequiredViewAsType(source, R.id.device_type_tv, "field '_deviceTypeTv'", TextView.class);
        target._usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field '_usernameTv'", TextView.class);
        target._planContainer = Utils.findRequiredViewAsType(source, R.id.plan_container, "field '_planContainer'", ViewGroup.class);
        target._upgradeTv = Utils.findRequiredViewAsType(source, R.id.upgrade_tv, "field '_upgradeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.subscription, "field '_subscriptionView' and method 'subscriptionClick'");
        // castView is used because the plain View is still needed afterwards as the click target.
        target._subscriptionView = Utils.castView(view, R.id.subscription, "field '_subscriptionView'", MeListItem.class);
        viewSubscription = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.subscriptionClick();
            }
        });
        target._controlGroup = Utils.findRequiredViewAsType(source, R.id.control_group, "field '_controlGroup'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.detection, "field '_detectionView' and method 'detectionClick'");
        target._detectionView = Utils.castView(view, R.id.detection, "field '_detectionView'", MeListItem.class);
        viewDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detectionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.geofencing, "field '_geofencingView' and method 'placeClick'");
        target._geofencingView = Utils.castView(view, R.id.geofencing, "field '_geofencingView'", MeListItem.class);
        viewGeofencing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.placeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.advanced, "field '_advancedView' and method 'advancedClick'");
        target._advancedView = Utils.castView(view, R.id.advanced, "field '_advancedView'", MeListItem.class);
        viewAdvanced = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.advancedClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.qrcode, "field '_qrcode' and method 'qrcodeClick'");
        target._qrcode = Utils.castView(view, R.id.qrcode, "field '_qrcode'", MeListItem.class);
        viewQrcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qrcodeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_history, "field '_historyView' and method 'locationHistoryClick'");
        target._historyView = Utils.castView(view, R.id.location_history, "field '_historyView'", MeListItem.class);
        viewLocationHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.locationHistoryClick();
            }
        });
        // Connectivity, tip buzz, free trial, ads close and avatar edit are bound only for their
        // click methods, with no field on the fragment.
        view = Utils.findRequiredView(source, R.id.connectivity, "method 'connectivityClick'");
        viewConnectivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.connectivityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_tip_buzz, "method 'tipBuzzClick'");
        viewTipBuzz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tipBuzzClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.free_try_bt, "method 'freeTry'");
        viewFreeTry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.freeTry();
            }
        });
        view = Utils.findRequiredView(source, R.id.ads_close_bt, "method 'adsCloseClicked'");
        viewAdsClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adsCloseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_edit, "method 'editDeviceName'");
        viewAvatarEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editDeviceName();
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_iv, "method 'avatarLongClick'");
        viewAvatar = view;
        // The long-press listener is a plain one, not debounced, and it passes the fragment's
        // return value back as the consumed flag.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.avatarLongClick();
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        // Copying the field to a local before nulling it makes a second unbind call throw instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to views from the torn-down layout.
        target._scroll = null;
        target._tryArea = null;
        target._adsArea = null;
        target._adsIcon = null;
        target._adsTitle = null;
        target._adsDetail = null;
        target._tryTitleTv = null;
        target._tryDetailTv = null;
        target._improveArea = null;
        target._tipBuzzArea = null;
        target._deviceNameTv = null;
        target._deviceTypeTv = null;
        target._usernameTv = null;
        target._planContainer = null;
        target._upgradeTv = null;
        target._subscriptionView = null;
        target._controlGroup = null;
        target._detectionView = null;
        target._geofencingView = null;
        target._advancedView = null;
        target._qrcode = null;
        target._historyView = null;

        // Each anonymous listener captures the target, so removing it stops the views from keeping
        // the fragment reachable.
        viewAdsArea.setOnClickListener(null);
        viewAdsArea = null;
        viewSubscription.setOnClickListener(null);
        viewSubscription = null;
        viewDetection.setOnClickListener(null);
        viewDetection = null;
        viewGeofencing.setOnClickListener(null);
        viewGeofencing = null;
        viewAdvanced.setOnClickListener(null);
        viewAdvanced = null;
        viewQrcode.setOnClickListener(null);
        viewQrcode = null;
        viewLocationHistory.setOnClickListener(null);
        viewLocationHistory = null;
        viewConnectivity.setOnClickListener(null);
        viewConnectivity = null;
        viewTipBuzz.setOnClickListener(null);
        viewTipBuzz = null;
        viewFreeTry.setOnClickListener(null);
        viewFreeTry = null;
        viewAdsClose.setOnClickListener(null);
        viewAdsClose = null;
        viewAvatarEdit.setOnClickListener(null);
        viewAvatarEdit = null;
        // The avatar had a long-press listener rather than a click listener, so it is removed with
        // the matching setter.
        viewAvatar.setOnLongClickListener(null);
        viewAvatar = null;
    }
}
