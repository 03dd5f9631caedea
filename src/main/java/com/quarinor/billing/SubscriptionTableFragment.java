/*
 * Shows the current plan, a product table, and a buy button whose label and two summary lines
 * follow the table's selection. onViewCreated binds views, fills plan info and the summary, then
 * subscribes to billing, price, selection, user and user-plan events until onDestroyView
 * unsubscribes. Buying posts a ProductEvent for the host activity to act on. Restoring shows
 * progress and starts a user query, then waits for a UserPlanEvent; when Recurly is disabled, a 7
 * s timeout reports failure instead. Manage and current-plan taps open the billing manager's plan
 * management.
 */
package com.quarinor.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.billing.BillingManager;
import com.elrolix.main.devices.Device;

import h9.Analytics;

import i9.Settings;
import i9.AppUtils;
import app.call.FeatureFlags;
import app.call.HtmlUtil;
import i9.BaseFragment;

import app.billing.RecurlyManager;

import text.StringChecks;

import na.ViewUtils;

import net.homesafe.R;

import p9.EventBus;

import com.elrolix.billing.PlanCatalog;
import com.elrolix.billing.SubscriptionTableView;

import purchases.SkuUtils;

import store.GoogleBillingManager;

public class SubscriptionTableFragment extends BaseFragment {
  @BindView(R.id.current_plan_tv)
  TextView _currentPlanTv;
  @BindView(R.id.plan_icon)
  ImageView _planIcon;
  @BindView(R.id.purchase_btn)
  TextView _upgradeBtn;
  @BindView(R.id.restore_bt)
  TextView _restoreBt;
  @BindView(R.id.subSummary1)
  TextView subSummary1;
  @BindView(R.id.subSummary2)
  TextView subSummary2;
  @BindView(R.id.sub_table)
  SubscriptionTableView _table;
  @BindView(R.id.expired_date_tv)
  TextView _expiredDateTv;
  @BindView(R.id.manage_btn)
  View _manageBtn;
  /**
   * Set by a restore tap and cleared by the plan reply or the timeout; while it is false,
   * UserPlanEvents are ignored here.
   */
  boolean restoreRequested;
  private Device device = new Device();
  private BillingManager planManager = BillingManager.getInstance();
  private GoogleBillingManager productCatalog = GoogleBillingManager.getInstance();

  /**
   * Bound to the main looper, so the timeout runs on the UI thread where it touches the progress
   * dialog.
   */
  Handler handler = new Handler(Looper.getMainLooper());

  Runnable restoreTimeoutTask = new Runnable() {
    @Override
    public void run() {
      restoreRequested = false;
      // The timeout is not removed in onDestroyView, so it can fire after the fragment is
      // detached, when getActivity() is null.
      if (getActivity() == null) {
        return;
      }
      ((VFragmentActivity) getActivity()).dismissProgress();
      HtmlUtil.showRestoreError(getActivity());
    }
  };
  EventBus.Subscriber eventListener = new EventBus.Subscriber() {

    public void onEventMainThread(BillingManager.BillingEvent event) {
      refreshPlanInfo();
      updateSummary();
      _table.updateFreeTrial();

    }

    public void onEventMainThread(RecurlyManager.UserChangedEvent event) {
      _table.updateFreeTrial();
    }

    public void onEventMainThread(SubscriptionTableView.SelectionChangedEvent event) {
      updateSummary();
    }

    public void onEventMainThread(BillingManager.PricesEvent event) {
      _table.updatePrices();
    }

    // Reacts only to a reply to this fragment's restore. It cancels the timeout, then shows a
    // success toast if any purchase is stored, or the restore error otherwise.
    public void onEventMainThread(RecurlyManager.UserPlanEvent event) {
      if (!restoreRequested) {
        return;
      }
      restoreRequested = false;
      ((VFragmentActivity) getActivity()).dismissProgress();

      handler.removeCallbacks(restoreTimeoutTask);
      if (planManager.purchaseStore.count() > 0) {
        AppUtils.showToast(R.string.success_restore_plan);
      }
      else {
        HtmlUtil.showRestoreError(SubscriptionTableFragment.this.getActivity());
      }

    }
  };

  /**
   * Recomputes the button label, both summary lines, and the manage and expiry visibility from the
   * selected product. For example, a monthly product matching none of the G, T or P checks yields
   * the silver name plus the monthly string in the first summary line.
   */
  private void updateSummary() {
    String productId = _table.getSelectedProduct();
    String price = _table.getSelectedPrice();
    String text;
    // The trial label wins only when the product is a trial product and a trial is still
    // available; otherwise the price prefixes the buy label.
    if (BillingManager.isTrialProduct(productId) && BillingManager.getInstance().isTrialAvailable()) {
      text = getString(R.string.try_now);
    }
    else {
      text = getString(R.string.buy);

      // With an empty price the button shows only the buy label.
      if (StringChecks.isNotEmpty(price)) {
        text = price + " " + text;
      }

    }

    String planName = AppUtils.getString(R.string.silver);
    if (SkuUtils.isGPlan(productId)) {
      planName = AppUtils.getString(R.string.gold);
    } else if (SkuUtils.isTPlan(productId)) {
      planName = AppUtils.getString(R.string.titanium);
    } else if (SkuUtils.isPPlan(productId)) {
      planName = AppUtils.getString(R.string.platinum);
    }

    planName = planName + " ";

    if (SkuUtils.isMonthly(productId)) {
      planName += AppUtils.getString(R.string.monthly);
    }
    else {
      planName += AppUtils.getString(R.string.yearly);
    }

    subSummary1.setText(AppUtils.getFormattedString(R.string.subscriptionSummary1, planName));

    // planName is reused here for the unit word, month or year, that follows the price in the
    // second summary line.
    planName = AppUtils.getString(
          SkuUtils.isMonthly(productId)?
          R.string.month:
          R.string.year
      );

    subSummary2.setText(AppUtils.getFormattedString(R.string.subscriptionSummary2, price, planName));

    _upgradeBtn.setEnabled(true);
    _upgradeBtn.setText(text);

    // showExpiredDate also writes the expiry text as a side effect, so it must run for the text to
    // be current when the view becomes visible.
    ViewUtils.setVisible(_manageBtn, isManageable());
    ViewUtils.setVisible(_expiredDateTv, showExpiredDate());

  }


  void setCurrentPlanText(String text) {
    _currentPlanTv.setText(text);
  }

  /**
   * Returns false when plans are hidden or the plan is active. Otherwise it shows the expiry only
   * when PREF_RECURLY_MANAGABLE is 0 (default 1), setting the label, a space and the stored date,
   * which is empty if none is saved.
   */
  boolean showExpiredDate() {
    if (FeatureFlags.isPlanHidden()) {
      return false;
    }
    if (planManager.getPlanInfo().isActive()) {
      return false;
    }

    if (Settings.getMainPrefs().getInt("PREF_RECURLY_MANAGABLE", 1) == 0) {
      String s = this.getResources().getString(R.string.china_plan_expired_date);

      String sdate = Settings.getMainPrefs().getString("PREF_PLAN_EXPIRED_DATE", "");
      _expiredDateTv.setText(s+" "+sdate);
      return true;
    }
    
    return false;
  }

  /**
   * When plans are hidden this returns false. An active plan is always manageable. An inactive one
   * is manageable unless PREF_RECURLY_MANAGABLE is 0, and a missing pref counts as 1, so it stays
   * manageable.
   */
  boolean isManageable() {
    if (FeatureFlags.isPlanHidden()) {
      return false;
    }
    if (!planManager.getPlanInfo().isActive()) {
      return Settings.getMainPrefs().getInt("PREF_RECURLY_MANAGABLE", 1) != 0;
    }
    else {
      return true;
    }

  }

  void refreshPlanInfo() {
    updatePlanIcon();
    updatePlanText();
  }

  void updatePlanIcon() {
    int resId = planManager.getPlanIcon(planManager.getCurrentPlan());
    _planIcon.setImageResource(resId);
    // A resource id of 0 or less hides the icon instead of loading it.
    ViewUtils.setVisible(_planIcon, resId > 0);
  }

  void updatePlanText() {
    StringBuilder planText = new StringBuilder();
    planText.append(getString(planManager.getPlanName(planManager.getCurrentPlan())));

    // A period index of 0 or less leaves only the plan name; any higher value appends a space and
    // the period text.
    if (planManager.getSelectedPeriod() > 0) {
      planText.append(" "+getString(PlanCatalog.getInstance().getPeriodRes(planManager.getSelectedPeriod())));
    }

    setCurrentPlanText(planText.toString());

    // Clickability follows isManageable, so onCurrentPlanClicked fires only when management is
    // allowed.
    _currentPlanTv.setClickable(isManageable());
  }


  @OnClick(R.id.purchase_btn)
  public void onBuyClicked() {
    String id = _table.getSelectedProduct();
    Analytics.logEvent("BT_BUY", id);
    // The hosting activity's subscriber decides whether this id goes to Recurly or to Play.
    EventBus.post(new ProductEvent(id));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layoutId = R.layout.fragment_sub_table;
  }

  @OnClick(R.id.current_plan_tv)
  public void onCurrentPlanClicked() {
    planManager.openPlanManagement((Activity) getContext());
  }

  @Override
  public void onDestroyView() {
    EventBus.unregister(eventListener);
    super.onDestroyView();
  }

  @OnClick(R.id.restore_bt)
  public void onRestoreClicked() {
    Analytics.logClick("BT_RESTORE", planManager.getCurrentPlan());

    ((VFragmentActivity)getActivity()).showLoading();
    restoreRequested = true;

    // The timeout is armed only when Recurly is disabled; otherwise the wait lasts until a
    // UserPlanEvent arrives. Removing it first means repeated taps leave one pending timeout.
    if (!FeatureFlags.isRecurlyEnabled()) {
      handler.removeCallbacks(restoreTimeoutTask);
      handler.postDelayed(restoreTimeoutTask, 7000);
    }

    RecurlyManager.getInstance().startQueryUser("restore");

  }

  @OnClick(R.id.manage_btn)
  public void onUnsubClicked() {
    Analytics.logClick("BT_UNSUBSCRIBE", BillingManager.getInstance().getCurrentPlan());
    BillingManager.getInstance().openPlanManagement(getActivity());

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Views must be bound before the refresh calls, and the subscriber is registered last so no
    // handler reaches _table before it exists.
    ButterKnife.bind(this, view);
    refreshPlanInfo();
    updateSummary();
    EventBus.register(eventListener);
  }

  /**
   * Carries the selected product id from onBuyClicked to subscribers.
   */
  public static class ProductEvent {

    public final String productId;

    public ProductEvent(String id) {
      productId = id;
    }
  }
}
