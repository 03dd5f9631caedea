/*
 * Connects a SubscriptionTableView to the views of its inflated layout: the constructor looks up
 * each required id under the given source view, stores most of them on fields of the target, and
 * attaches click handlers, while unbind releases all of it. The eight CellContainer radio cells
 * send taps to onRadioButtonClicked with the tapped cell. Nine row headers send the raw clicked
 * view to onRowHeaderClicked, and the change-icon header calls onChangeIconHeaderClicked with no
 * argument. Every view that gets a listener is also kept in a field of this class so unbind can
 * detach it, including seven headers the target never receives. The constructor must complete
 * before unbind, and unbind may run only once.
 */
package com.elrolix.billing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.homesafe.R;

public class SubscriptionTableView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to tell a second call apart from the
   * first.
   */
  private SubscriptionTableView target;

  /**
   * Each view field below keeps a view whose click listener this binding installed, so unbind can
   * remove that listener later; for some of these views the target holds no reference at all.
   */
  private View viewRadioMonthlySilver;

  private View viewRadioMonthlyGold;

  private View viewRadioMonthlyTitanium;

  private View viewRadioMonthlyPlatinum;

  private View viewRadioYearlySilver;

  private View viewRadioYearlyGold;

  private View viewRadioYearlyTitanium;

  private View viewRadioYearlyPlatinum;

  private View viewHeaderAds;

  private View viewHeaderMaxDevices;

  private View viewHeaderScreenOff;

  private View viewHeaderPrivateMode;

  private View viewHeaderAccessControl;

  private View viewHeaderLocation;

  private View viewHeaderGeofence;

  private View viewHeaderHdVideo;

  private View viewHeaderAccessSender;

  private View viewHeaderChangeIcon;

  /**
   * Runs strictly in source order. A missing id or a view of the wrong class makes Butter Knife's
   * Utils throw IllegalStateException at that step, so the fields before it are already set on the
   * target, later views get no listener, and no binding object exists to unbind.
   */
  public SubscriptionTableView_ViewBinding(SubscriptionTableView target, View source) {
    this.target = target;

    // Reused for each lookup; its value is copied into the matching fields before the next lookup
    // overwrites it.
    View view;
    // The description string only feeds the error message when the id is missing, naming both the
    // field and the method the view is needed for.
    view = Utils.findRequiredView(source, R.id.radio_monthly_silver, "field '_radioMS' and method 'onRadioButtonClicked'");
    // castView type-checks the view that was already found, so one lookup serves both the target
    // field and the listener.
    target._radioMS = Utils.castView(view, R.id.radio_monthly_silver, "field '_radioMS'", CellContainer.class);
    viewRadioMonthlySilver = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before its posted
    // re-enable has run, and that flag is shared by all such listeners, so two quick taps even on
    // different cells reach the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the clicked view to CellContainer, the type of onRadioButtonClicked's
        // first parameter, and throws IllegalStateException naming both methods and argument
        // positions on a mismatch; all eight cells share this one handler, which receives the
        // specific cell that was tapped.
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // Monthly gold, titanium and platinum repeat the silver pattern; only the id, the target field
    // and the binding's own view field change.
    view = Utils.findRequiredView(source, R.id.radio_monthly_gold, "field '_radioMG' and method 'onRadioButtonClicked'");
    target._radioMG = Utils.castView(view, R.id.radio_monthly_gold, "field '_radioMG'", CellContainer.class);
    viewRadioMonthlyGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_monthly_titanium, "field '_radioMT' and method 'onRadioButtonClicked'");
    target._radioMT = Utils.castView(view, R.id.radio_monthly_titanium, "field '_radioMT'", CellContainer.class);
    viewRadioMonthlyTitanium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_monthly_platinum, "field '_radioMP' and method 'onRadioButtonClicked'");
    target._radioMP = Utils.castView(view, R.id.radio_monthly_platinum, "field '_radioMP'", CellContainer.class);
    viewRadioMonthlyPlatinum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // The four yearly cells bind the same way; together with the four monthly ones they are the
    // only views whose clicks reach onRadioButtonClicked.
    view = Utils.findRequiredView(source, R.id.radio_yearly_silver, "field '_radioYS' and method 'onRadioButtonClicked'");
    target._radioYS = Utils.castView(view, R.id.radio_yearly_silver, "field '_radioYS'", CellContainer.class);
    viewRadioYearlySilver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_yearly_gold, "field '_radioYG' and method 'onRadioButtonClicked'");
    target._radioYG = Utils.castView(view, R.id.radio_yearly_gold, "field '_radioYG'", CellContainer.class);
    viewRadioYearlyGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_yearly_titanium, "field '_radioYT' and method 'onRadioButtonClicked'");
    target._radioYT = Utils.castView(view, R.id.radio_yearly_titanium, "field '_radioYT'", CellContainer.class);
    viewRadioYearlyTitanium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_yearly_platinum, "field '_radioYP' and method 'onRadioButtonClicked'");
    target._radioYP = Utils.castView(view, R.id.radio_yearly_platinum, "field '_radioYP'", CellContainer.class);
    viewRadioYearlyPlatinum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRadioButtonClicked(Utils.castParam(clicked, "doClick", 0, "onRadioButtonClicked", 0, CellContainer.class));
      }
    });
    // Header fields are typed TextView, but the listener passes the clicked view uncast, so
    // onRowHeaderClicked is called with a plain View.
    view = Utils.findRequiredView(source, R.id.header_ads, "field '_headerAds' and method 'onRowHeaderClicked'");
    target._headerAds = Utils.castView(view, R.id.header_ads, "field '_headerAds'", TextView.class);
    viewHeaderAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowHeaderClicked(clicked);
      }
    });
    // Bound without a listener; findRequiredViewAsType does the lookup and the type check in one
    // call.
    target._freeTrialDayTv = Utils.findRequiredViewAsType(source, R.id.freeTrialDayTv, "field '_freeTrialDayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_max_devices, "field '_headerMaxDevices' and method 'onRowHeaderClicked'");
    target._headerMaxDevices = Utils.castView(view, R.id.header_max_devices, "field '_headerMaxDevices'", TextView.class);
    viewHeaderMaxDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowHeaderClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_screen_off, "field '_headerScreenOff' and method 'onRowHeaderClicked'");
    target._headerScreenOff = Utils.castView(view, R.id.header_screen_off, "field '_headerScreenOff'", TextView.class);
    viewHeaderScreenOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowHeaderClicked(clicked);
      }
    });
    // The silver and gold headers are only checked to exist and are kept as plain View, while
    // titanium and platinum must be TextViews, so changing a header to another view class fails at
    // bind time only for the latter two.
    target._headerSilver = Utils.findRequiredView(source, R.id.header_silver, "field '_headerSilver'");
    target._headerGold = Utils.findRequiredView(source, R.id.header_gold, "field '_headerGold'");
    target._headerTitanium = Utils.findRequiredViewAsType(source, R.id.header_titanium, "field '_headerTitanium'", TextView.class);
    target._headerPlatinum = Utils.findRequiredViewAsType(source, R.id.header_platinum, "field '_headerPlatinum'", TextView.class);
    // A grid of CellContainer fields named by row and column: rows 2, 3, 4, 8, 9 and A to D have
    // columns 2 to 5, and row E has only 3 to 5. None of them gets a listener here, so taps on
    // them reach no target method through this binding.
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
    target._cellE3 = Utils.findRequiredViewAsType(source, R.id.cellE3, "field '_cellE3'", CellContainer.class);
    target._cellE4 = Utils.findRequiredViewAsType(source, R.id.cellE4, "field '_cellE4'", CellContainer.class);
    target._cellE5 = Utils.findRequiredViewAsType(source, R.id.cellE5, "field '_cellE5'", CellContainer.class);
    // Kept as plain View with no type check, unlike the rows below.
    target._platinumPromo = Utils.findRequiredView(source, R.id.platinum_promo, "field '_platinumPromo'");
    target._tableRemoteSettings = Utils.findRequiredView(source, R.id.table_remote_settings, "field '_tableRemoteSettings'");
    // Each row must be a LinearLayout; switching one to another container class in the layout
    // fails here with IllegalStateException.
    target._privateModeRow = Utils.findRequiredViewAsType(source, R.id.private_mode_row, "field '_privateModeRow'", LinearLayout.class);
    target._appLockRow = Utils.findRequiredViewAsType(source, R.id.app_lock_row, "field '_appLockRow'", LinearLayout.class);
    target._powerSavingRow = Utils.findRequiredViewAsType(source, R.id.power_saving_row, "field '_powerSavingRow'", LinearLayout.class);
    target._locationRow = Utils.findRequiredViewAsType(source, R.id.location_row, "field '_locationRow'", LinearLayout.class);
    target._geofenceRow = Utils.findRequiredViewAsType(source, R.id.geofence_row, "field '_geofenceRow'", LinearLayout.class);
    target._noAdsRow = Utils.findRequiredViewAsType(source, R.id.no_ads_row, "field '_noAdsRow'", LinearLayout.class);
    target._hdVideoRow = Utils.findRequiredViewAsType(source, R.id.hd_video_row, "field '_hdVideoRow'", LinearLayout.class);
    target._changeIconRow = Utils.findRequiredViewAsType(source, R.id.change_icon_row, "field '_changeIconRow'", LinearLayout.class);
    target._senderRow = Utils.findRequiredViewAsType(source, R.id.sender_row, "field '_senderRow'", LinearLayout.class);
    // From here on the headers get a listener but no target field, so this binding's own field is
    // their only reference here, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.header_private_mode, "method 'onRowHeaderClicked'");
    viewHeaderPrivateMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowHeaderClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_access_control, "method 'onRowHeaderClicked'");
    viewHeaderAccessControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowHeaderClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_location, "method 'onRowHeaderClicked'");
    viewHeaderLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowHeaderClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_geofence, "method 'onRowHeaderClicked'");
    viewHeaderGeofence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowHeaderClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_hd_video, "method 'onRowHeaderClicked'");
    viewHeaderHdVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowHeaderClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_access_sender, "method 'onRowHeaderClicked'");
    viewHeaderAccessSender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRowHeaderClicked(clicked);
      }
    });
    // The change-icon header is the only one routed to a separate handler.
    view = Utils.findRequiredView(source, R.id.header_change_icon, "method 'onChangeIconHeaderClicked'");
    viewHeaderChangeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onChangeIconHeaderClicked takes no argument, so the clicked view is discarded.
        target.onChangeIconHeaderClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionTableView target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above trips on every later call.
    this.target = null;

    // Nulling the target's fields drops its references to this layout's views; target code that
    // reads them afterwards sees null.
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
    target._cellE3 = null;
    target._cellE4 = null;
    target._cellE5 = null;
    target._platinumPromo = null;
    target._tableRemoteSettings = null;
    target._privateModeRow = null;
    target._appLockRow = null;
    target._powerSavingRow = null;
    target._locationRow = null;
    target._geofenceRow = null;
    target._noAdsRow = null;
    target._hdVideoRow = null;
    target._changeIconRow = null;
    target._senderRow = null;

    // Each listener refers to target, so removing it stops a late click from calling into the
    // target after unbind; the field is then nulled to release the view. Every field read here is
    // assumed non-null, which holds only because the constructor finished.
    viewRadioMonthlySilver.setOnClickListener(null);
    viewRadioMonthlySilver = null;
    viewRadioMonthlyGold.setOnClickListener(null);
    viewRadioMonthlyGold = null;
    viewRadioMonthlyTitanium.setOnClickListener(null);
    viewRadioMonthlyTitanium = null;
    viewRadioMonthlyPlatinum.setOnClickListener(null);
    viewRadioMonthlyPlatinum = null;
    viewRadioYearlySilver.setOnClickListener(null);
    viewRadioYearlySilver = null;
    viewRadioYearlyGold.setOnClickListener(null);
    viewRadioYearlyGold = null;
    viewRadioYearlyTitanium.setOnClickListener(null);
    viewRadioYearlyTitanium = null;
    viewRadioYearlyPlatinum.setOnClickListener(null);
    viewRadioYearlyPlatinum = null;
    viewHeaderAds.setOnClickListener(null);
    viewHeaderAds = null;
    viewHeaderMaxDevices.setOnClickListener(null);
    viewHeaderMaxDevices = null;
    viewHeaderScreenOff.setOnClickListener(null);
    viewHeaderScreenOff = null;
    viewHeaderPrivateMode.setOnClickListener(null);
    viewHeaderPrivateMode = null;
    viewHeaderAccessControl.setOnClickListener(null);
    viewHeaderAccessControl = null;
    viewHeaderLocation.setOnClickListener(null);
    viewHeaderLocation = null;
    viewHeaderGeofence.setOnClickListener(null);
    viewHeaderGeofence = null;
    viewHeaderHdVideo.setOnClickListener(null);
    viewHeaderHdVideo = null;
    viewHeaderAccessSender.setOnClickListener(null);
    viewHeaderAccessSender = null;
    viewHeaderChangeIcon.setOnClickListener(null);
    viewHeaderChangeIcon = null;
  }
}
