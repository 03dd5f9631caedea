/*
 * Binds a SubscriptionTableView to views found inside a source view, and later releases them. The
 * constructor looks up each required view by id, casts it to the type of the target's field,
 * stores it on the target and, for clickable views, attaches a debounced listener that forwards to
 * one of the target's three click handlers. The target and the clickable views are held in this
 * object's fields so that unbind can undo both halves. The constructor must finish before unbind
 * is called, and unbind may run only once; a second call throws.
 */
package com.quarinor.billing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class SubscriptionTableView_ViewBinding implements Unbinder {
  /**
   * The bound view, non-null from construction until unbind; unbind sets it to null and then
   * checks it, so this field is what tells a first unbind from a repeated one.
   */
  private SubscriptionTableView target;

  /**
   * Each View field from here down holds a view that got a click listener, kept only so unbind can
   * detach that listener; views bound without a handler get no field here.
   */
  private View radioMonthlySilverView;

  private View radioMonthlyGoldView;

  private View radioMonthlyTitaniumView;

  private View radioMonthlyPlatinumView;

  private View radioYearlySilverView;

  private View radioYearlyGoldView;

  private View radioYearlyTitaniumView;

  private View radioYearlyPlatinumView;

  /**
   * Header views whose clicks go to the target's onRowHeaderClicked, except the change-icon
   * header, whose listener calls onChangeIconHeaderClicked instead.
   */
  private View headerAdsView;

  private View headerMaxDevicesView;

  private View headerScreenOffView;

  private View headerChangeIconView;

  private View headerPrivateModeView;

  private View headerAccessControlView;

  private View headerLocationView;

  private View headerGeofenceView;

  private View headerHdVideoView;

  /**
   * Each Utils.findRequiredView call throws an IllegalStateException carrying its description
   * string if the id is not under source, so a layout missing any of these ids fails here rather
   * than leaving a null field for later code.
   */
  public SubscriptionTableView_ViewBinding(final SubscriptionTableView target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler because this one view feeds both
    // bindings, so an error message points at every binding that needs the missing id.
    view = Utils.findRequiredView(source, R.id.radio_monthly_silver, "field '_radioMS' and method 'onRadioButtonClicked'");
    // castView fails with an error naming the field if the found view is not a CellContainer; the
    // same view is then kept for unbind and given a listener.
    target._radioMS = Utils.castView(view, R.id.radio_monthly_silver, "field '_radioMS'", CellContainer.class);
    radioMonthlySilverView = view;
    // DebouncingOnClickListener calls doClick for a click, then ignores further clicks until a
    // runnable it posts to the main thread re-enables it, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter, so it keeps that object
        // reachable for as long as the listener stays on the view; castParam casts the clicked
        // view to CellContainer and fails naming doClick and onRadioButtonClicked if it is not.
        target.onRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // The same lookup, cast, store and listener steps repeat for the other seven radio cells; all
    // eight call the one onRadioButtonClicked, so the target can only tell them apart by the
    // CellContainer it is passed.
    view = Utils.findRequiredView(source, R.id.radio_monthly_gold, "field '_radioMG' and method 'onRadioButtonClicked'");
    target._radioMG = Utils.castView(view, R.id.radio_monthly_gold, "field '_radioMG'", CellContainer.class);
    radioMonthlyGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_monthly_titanium, "field '_radioMT' and method 'onRadioButtonClicked'");
    target._radioMT = Utils.castView(view, R.id.radio_monthly_titanium, "field '_radioMT'", CellContainer.class);
    radioMonthlyTitaniumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_monthly_platinum, "field '_radioMP' and method 'onRadioButtonClicked'");
    target._radioMP = Utils.castView(view, R.id.radio_monthly_platinum, "field '_radioMP'", CellContainer.class);
    radioMonthlyPlatinumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // The yearly radio cells follow the monthly ones with the same pattern and the same handler.
    view = Utils.findRequiredView(source, R.id.radio_yearly_silver, "field '_radioYS' and method 'onRadioButtonClicked'");
    target._radioYS = Utils.castView(view, R.id.radio_yearly_silver, "field '_radioYS'", CellContainer.class);
    radioYearlySilverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_yearly_gold, "field '_radioYG' and method 'onRadioButtonClicked'");
    target._radioYG = Utils.castView(view, R.id.radio_yearly_gold, "field '_radioYG'", CellContainer.class);
    radioYearlyGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_yearly_titanium, "field '_radioYT' and method 'onRadioButtonClicked'");
    target._radioYT = Utils.castView(view, R.id.radio_yearly_titanium, "field '_radioYT'", CellContainer.class);
    radioYearlyTitaniumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_yearly_platinum, "field '_radioYP' and method 'onRadioButtonClicked'");
    target._radioYP = Utils.castView(view, R.id.radio_yearly_platinum, "field '_radioYP'", CellContainer.class);
    radioYearlyPlatinumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClicked(Utils.castParam(v, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // Header views are cast to TextView for the field, but onRowHeaderClicked receives the clicked
    // View as is, with no cast.
    view = Utils.findRequiredView(source, R.id.header_ads, "field '_headerAds' and method 'onRowHeaderClicked'");
    target._headerAds = Utils.castView(view, R.id.header_ads, "field '_headerAds'", TextView.class);
    headerAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every header that reaches onRowHeaderClicked passes its own view, so that method must
        // work out which row was tapped from the view it receives.
        target.onRowHeaderClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step; no listener is attached, so
    // nothing is kept in this object for it.
    target._freeTrialDayTv = Utils.findRequiredViewAsType(source, R.id.freeTrialDayTv, "field '_freeTrialDayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_max_devices, "field '_headerMaxDevices' and method 'onRowHeaderClicked'");
    target._headerMaxDevices = Utils.castView(view, R.id.header_max_devices, "field '_headerMaxDevices'", TextView.class);
    headerMaxDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowHeaderClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_screen_off, "field '_headerScreenOff' and method 'onRowHeaderClicked'");
    target._headerScreenOff = Utils.castView(view, R.id.header_screen_off, "field '_headerScreenOff'", TextView.class);
    headerScreenOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowHeaderClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_change_icon, "field '_headerChangeIcon' and method 'onChangeIconHeaderClicked'");
    target._headerChangeIcon = Utils.castView(view, R.id.header_change_icon, "field '_headerChangeIcon'", TextView.class);
    headerChangeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler takes no argument, unlike the other two.
        target.onChangeIconHeaderClicked();
      }
    });
    // These two headers are stored as plain View, while the next two are cast to TextView;
    // changing a field's declared type means changing the matching call here.
    target._headerSilver = Utils.findRequiredView(source, R.id.header_silver, "field '_headerSilver'");
    target._headerGold = Utils.findRequiredView(source, R.id.header_gold, "field '_headerGold'");
    target._headerTitanium = Utils.findRequiredViewAsType(source, R.id.header_titanium, "field '_headerTitanium'", TextView.class);
    target._headerPlatinum = Utils.findRequiredViewAsType(source, R.id.header_platinum, "field '_headerPlatinum'", TextView.class);
    // The cell fields are bound without listeners and are not held here, so unbind only clears
    // them on the target; every one of these ids must exist in the layout, or construction throws.
    target._cell22 = Utils.findRequiredViewAsType(source, R.id.cell22, "field '_cell22'", CellContainer.class);
    target._cell23 = Utils.findRequiredViewAsType(source, R.id.cell23, "field '_cell23'", CellContainer.class);
    target._cell24 = Utils.findRequiredViewAsType(source, R.id.cell24, "field '_cell24'", CellContainer.class);
    target._cell25 = Utils.findRequiredViewAsType(source, R.id.cell25, "field '_cell25'", CellContainer.class);
    target._cell32 = Utils.findRequiredViewAsType(source, R.id.cell32, "field '_cell32'", CellContainer.class);
    target._cell33 = Utils.findRequiredViewAsType(source, R.id.cell33, "field '_cell33'", CellContainer.class);
    target._cell34 = Utils.findRequiredViewAsType(source, R.id.cell34, "field '_cell34'", CellContainer.class);
    target._cell35 = Utils.findRequiredViewAsType(source, R.id.cell35, "field '_cell35'", CellContainer.class);
    target._cell42 = Utils.findRequiredViewAsType(source, R.id.cell42, "field '_cell42'", CellContainer.class);
    target._cell43 = Utils.findRequiredViewAsType(source, R.id.cell43, "field '_cell43'", CellContainer.class);
    target._cell44 = Utils.findRequiredViewAsType(source, R.id.cell44, "field '_cell44'", CellContainer.class);
    target._cell45 = Utils.findRequiredViewAsType(source, R.id.cell45, "field '_cell45'", CellContainer.class);
    target._cell82 = Utils.findRequiredViewAsType(source, R.id.cell82, "field '_cell82'", CellContainer.class);
    target._cell83 = Utils.findRequiredViewAsType(source, R.id.cell83, "field '_cell83'", CellContainer.class);
    target._cell84 = Utils.findRequiredViewAsType(source, R.id.cell84, "field '_cell84'", CellContainer.class);
    target._cell85 = Utils.findRequiredViewAsType(source, R.id.cell85, "field '_cell85'", CellContainer.class);
    target._cell92 = Utils.findRequiredViewAsType(source, R.id.cell92, "field '_cell92'", CellContainer.class);
    target._cell93 = Utils.findRequiredViewAsType(source, R.id.cell93, "field '_cell93'", CellContainer.class);
    target._cell94 = Utils.findRequiredViewAsType(source, R.id.cell94, "field '_cell94'", CellContainer.class);
    target._cell95 = Utils.findRequiredViewAsType(source, R.id.cell95, "field '_cell95'", CellContainer.class);
    target._cellA2 = Utils.findRequiredViewAsType(source, R.id.cellA2, "field '_cellA2'", CellContainer.class);
    target._cellA3 = Utils.findRequiredViewAsType(source, R.id.cellA3, "field '_cellA3'", CellContainer.class);
    target._cellA4 = Utils.findRequiredViewAsType(source, R.id.cellA4, "field '_cellA4'", CellContainer.class);
    target._cellA5 = Utils.findRequiredViewAsType(source, R.id.cellA5, "field '_cellA5'", CellContainer.class);
    target._cellB2 = Utils.findRequiredViewAsType(source, R.id.cellB2, "field '_cellB2'", CellContainer.class);
    target._cellB3 = Utils.findRequiredViewAsType(source, R.id.cellB3, "field '_cellB3'", CellContainer.class);
    target._cellB4 = Utils.findRequiredViewAsType(source, R.id.cellB4, "field '_cellB4'", CellContainer.class);
    target._cellB5 = Utils.findRequiredViewAsType(source, R.id.cellB5, "field '_cellB5'", CellContainer.class);
    target._cellC2 = Utils.findRequiredViewAsType(source, R.id.cellC2, "field '_cellC2'", CellContainer.class);
    target._cellC3 = Utils.findRequiredViewAsType(source, R.id.cellC3, "field '_cellC3'", CellContainer.class);
    target._cellC4 = Utils.findRequiredViewAsType(source, R.id.cellC4, "field '_cellC4'", CellContainer.class);
    target._cellC5 = Utils.findRequiredViewAsType(source, R.id.cellC5, "field '_cellC5'", CellContainer.class);
    target._cellD2 = Utils.findRequiredViewAsType(source, R.id.cellD2, "field '_cellD2'", CellContainer.class);
    target._cellD3 = Utils.findRequiredViewAsType(source, R.id.cellD3, "field '_cellD3'", CellContainer.class);
    target._cellD4 = Utils.findRequiredViewAsType(source, R.id.cellD4, "field '_cellD4'", CellContainer.class);
    target._cellD5 = Utils.findRequiredViewAsType(source, R.id.cellD5, "field '_cellD5'", CellContainer.class);
    // Stored as plain View with no cast, so any view type in the layout is accepted for these two
    // ids.
    target._platinumPromo = Utils.findRequiredView(source, R.id.platinum_promo, "field '_platinumPromo'");
    target._tableRemoteSettings = Utils.findRequiredView(source, R.id.table_remote_settings, "field '_tableRemoteSettings'");
    // Each row id must resolve to a LinearLayout, or the cast fails when the binding is
    // constructed.
    target._privateModeRow = Utils.findRequiredViewAsType(source, R.id.private_mode_row, "field '_privateModeRow'", LinearLayout.class);
    target._appLockRow = Utils.findRequiredViewAsType(source, R.id.app_lock_row, "field '_appLockRow'", LinearLayout.class);
    target._powerSavingRow = Utils.findRequiredViewAsType(source, R.id.power_saving_row, "field '_powerSavingRow'", LinearLayout.class);
    target._locationRow = Utils.findRequiredViewAsType(source, R.id.location_row, "field '_locationRow'", LinearLayout.class);
    target._geofenceRow = Utils.findRequiredViewAsType(source, R.id.geofence_row, "field '_geofenceRow'", LinearLayout.class);
    target._noAdsRow = Utils.findRequiredViewAsType(source, R.id.no_ads_row, "field '_noAdsRow'", LinearLayout.class);
    target._yearlyRow = Utils.findRequiredViewAsType(source, R.id.yearly_row, "field '_yearlyRow'", LinearLayout.class);
    target._monthlyRow = Utils.findRequiredViewAsType(source, R.id.monthly_row, "field '_monthlyRow'", LinearLayout.class);
    target._hdVideoRow = Utils.findRequiredViewAsType(source, R.id.hd_video_row, "field '_hdVideoRow'", LinearLayout.class);
    target._changeIconRow = Utils.findRequiredViewAsType(source, R.id.change_icon_row, "field '_changeIconRow'", LinearLayout.class);
    // From here the headers have a click handler but no field on the target, so the View kept in
    // this object is the only reference to them that unbind can use.
    view = Utils.findRequiredView(source, R.id.header_private_mode, "method 'onRowHeaderClicked'");
    headerPrivateModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowHeaderClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_access_control, "method 'onRowHeaderClicked'");
    headerAccessControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowHeaderClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_location, "method 'onRowHeaderClicked'");
    headerLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowHeaderClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_geofence, "method 'onRowHeaderClicked'");
    headerGeofenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowHeaderClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_hd_video, "method 'onRowHeaderClicked'");
    headerHdVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRowHeaderClicked(v);
      }
    });
  }

  /**
   * Clears every field this binding set on the target, then detaches and drops every listener it
   * attached.
   */
  @Override
  public void unbind() {
    SubscriptionTableView target = this.target;
    // A second call, or a call after the fields were already cleared, throws rather than silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before the view fields, so if clearing fails partway, a later
    // call still throws instead of running the clearing again.
    this.target = null;

    // Nulling these fields drops the target's references to the layout's views, so code in the
    // target that runs after unbind sees null for every one of them.
    target._radioMS = null;
    target._radioMG = null;
    target._radioMT = null;
    target._radioMP = null;
    target._radioYS = null;
    target._radioYG = null;
    target._radioYT = null;
    target._radioYP = null;
    target._headerAds = null;
    target._freeTrialDayTv = null;
    target._headerMaxDevices = null;
    target._headerScreenOff = null;
    target._headerChangeIcon = null;
    target._headerSilver = null;
    target._headerGold = null;
    target._headerTitanium = null;
    target._headerPlatinum = null;
    target._cell22 = null;
    target._cell23 = null;
    target._cell24 = null;
    target._cell25 = null;
    target._cell32 = null;
    target._cell33 = null;
    target._cell34 = null;
    target._cell35 = null;
    target._cell42 = null;
    target._cell43 = null;
    target._cell44 = null;
    target._cell45 = null;
    target._cell82 = null;
    target._cell83 = null;
    target._cell84 = null;
    target._cell85 = null;
    target._cell92 = null;
    target._cell93 = null;
    target._cell94 = null;
    target._cell95 = null;
    target._cellA2 = null;
    target._cellA3 = null;
    target._cellA4 = null;
    target._cellA5 = null;
    target._cellB2 = null;
    target._cellB3 = null;
    target._cellB4 = null;
    target._cellB5 = null;
    target._cellC2 = null;
    target._cellC3 = null;
    target._cellC4 = null;
    target._cellC5 = null;
    target._cellD2 = null;
    target._cellD3 = null;
    target._cellD4 = null;
    target._cellD5 = null;
    target._platinumPromo = null;
    target._tableRemoteSettings = null;
    target._privateModeRow = null;
    target._appLockRow = null;
    target._powerSavingRow = null;
    target._locationRow = null;
    target._geofenceRow = null;
    target._noAdsRow = null;
    target._yearlyRow = null;
    target._monthlyRow = null;
    target._hdVideoRow = null;
    target._changeIconRow = null;

    // Each listener still holds the constructor's target, so removing it from its view breaks the
    // link from the view back to the target; these View fields are non-null here because the
    // constructor would have thrown instead of finishing without them.
    radioMonthlySilverView.setOnClickListener(null);
    radioMonthlySilverView = null;
    radioMonthlyGoldView.setOnClickListener(null);
    radioMonthlyGoldView = null;
    radioMonthlyTitaniumView.setOnClickListener(null);
    radioMonthlyTitaniumView = null;
    radioMonthlyPlatinumView.setOnClickListener(null);
    radioMonthlyPlatinumView = null;
    radioYearlySilverView.setOnClickListener(null);
    radioYearlySilverView = null;
    radioYearlyGoldView.setOnClickListener(null);
    radioYearlyGoldView = null;
    radioYearlyTitaniumView.setOnClickListener(null);
    radioYearlyTitaniumView = null;
    radioYearlyPlatinumView.setOnClickListener(null);
    radioYearlyPlatinumView = null;
    headerAdsView.setOnClickListener(null);
    headerAdsView = null;
    headerMaxDevicesView.setOnClickListener(null);
    headerMaxDevicesView = null;
    headerScreenOffView.setOnClickListener(null);
    headerScreenOffView = null;
    headerChangeIconView.setOnClickListener(null);
    headerChangeIconView = null;
    headerPrivateModeView.setOnClickListener(null);
    headerPrivateModeView = null;
    headerAccessControlView.setOnClickListener(null);
    headerAccessControlView = null;
    headerLocationView.setOnClickListener(null);
    headerLocationView = null;
    headerGeofenceView.setOnClickListener(null);
    headerGeofenceView = null;
    headerHdVideoView.setOnClickListener(null);
    headerHdVideoView = null;
  }
}
