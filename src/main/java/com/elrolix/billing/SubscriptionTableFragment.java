/*
 * Shows the plan table, the current plan and a buy button, and keeps them current from billing
 * events. onViewCreated binds views, may preselect a plan from the launching intent, draws the
 * current plan and the summary, and then subscribes to the event bus. A buy click only posts a
 * BuyEvent for the host activity to act on. Restore shows progress, sets restoreRequested and asks
 * RecurlyManager to query the user. The resulting UserPlanEvent reports success or an error. When
 * Recurly is disabled, a 7-second timeout can end the wait instead. The subscription follows the
 * view: it is registered after binding and unregistered in onDestroyView.
 */
package com.elrolix.billing;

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
import com.elrolix.main.devices.Device;

import text.StringChecks;

import net.homesafe.R;

import analytics.Analytics;
import app.call.AppPrefs;
import app.call.BaseFragment;
import app.call.FeatureFlags;
import app.call.HtmlUtil;
import app.call.ResourceUtils;
import events.AppEventBus;
import app.billing.RecurlyManager;
import purchases.SkuUtils;
import store.GoogleBillingManager;
import app.navigation.ViewUtils;

public class SubscriptionTableFragment extends BaseFragment {

    private Device device = new Device();
    private BillingManager billingManager = BillingManager.getInstance();
    private GoogleBillingManager googleBilling = GoogleBillingManager.getInstance();

    public SubscriptionTableFragment() {
        super();
    }

    @BindView(R.id.sub_table)
    SubscriptionTableView _table;
    @BindView(R.id.purchase_btn)
    TextView _upgradeBtn;
    @BindView(R.id.manage_btn)
    View _manageBtn;
    @BindView(R.id.expired_date_tv)
    TextView _expiredDateTv;
    @BindView(R.id.restore_bt)
    TextView _restoreBt;
    @BindView(R.id.current_plan_tv)
    TextView _currentPlanTv;

    @BindView(R.id.subSummary1)
    TextView subSummary1;

    @BindView(R.id.subSummary2)
    TextView subSummary2;
    @BindView(R.id.plan_icon)
    ImageView _planIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.fragment_sub_table;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The plan a caller asks for (Navigator's EXTRA_PLAN) is selected in place of the default.
        int plan = getActivity().getIntent().getIntExtra("com.HomeSafe.EXTRA_PLAN", 0);
        // The extra defaults to 0, meaning none. Only a positive plan selects its cell, using the
        // period currently selected in BillingManager.
        if (plan > 0) {
            _table.onRadioButtonClicked(_table.getPlanCell(plan, billingManager.getSelectedPeriod()));
        }
        refreshPlan();
        updateSummary();

        // Registered last, so that events never reach handlers before the views they touch are
        // bound.
        AppEventBus.register(eventListener);
    }


    @Override
    public void onDestroyView() {
        AppEventBus.unregister(eventListener);
        super.onDestroyView();
    }

    /**
     * Rebuilds the button text and both summary lines from the selected product, then sets the
     * visibility of the manage button and the expiry label.
     */
    private void updateSummary() {
        String sProductId = _table.getSelectedProduct();
        String text;
        String price = _table.getSelectedPrice();
        // A trial product with a trial still available shows the try-now text. Otherwise the buy
        // text is prefixed by the price when the price has text, so a price of "4.99" gives "4.99
        // " followed by the buy string.
        if (BillingManager.isTrialProduct(sProductId) && BillingManager.getInstance().isTrialAvailable()) {
            text = getString(R.string.try_now);
        } else {
            text = getString(R.string.buy);
            if (StringChecks.hasText(price)) {
                text = price + " " + text;
            }

        }

        // Silver is the fallback when no plan check matches. The G, T and P checks run in that
        // order, and the first match wins.
        String plan = ResourceUtils.getString(R.string.silver);
        if (SkuUtils.isGPlan(sProductId)) {
            plan = ResourceUtils.getString(R.string.gold);
        } else if (SkuUtils.isTPlan(sProductId)) {
            plan = ResourceUtils.getString(R.string.titanium);
        } else if (SkuUtils.isPPlan(sProductId)) {
            plan = ResourceUtils.getString(R.string.platinum);
        }
        plan += " ";
        // Any product that is not monthly is labelled yearly.
        if (SkuUtils.isMonthly(sProductId)) {
            plan += ResourceUtils.getString(R.string.monthly);
        } else {
            plan += ResourceUtils.getString(R.string.yearly);
        }

        subSummary1.setText(ResourceUtils.format(R.string.subscriptionSummary1, plan));
        final String yearOrMonth = ResourceUtils.getString(SkuUtils.isMonthly(sProductId) ? R.string.month : R.string.year);
        subSummary2.setText(ResourceUtils.format(R.string.subscriptionSummary2, price, yearOrMonth));

        _upgradeBtn.setEnabled(true);

        _upgradeBtn.setText(text);

        // Both run on every summary refresh. showExpiredDate also sets the expiry label's text.
        ViewUtils.setVisible(_manageBtn, isCurrentPlanClickable());
        ViewUtils.setVisible(_expiredDateTv, showExpiredDate());
    }

    /**
     * Bound to the main looper, so restoreTimeout runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    boolean restoreRequested = false;
    /**
     * Clearing restoreRequested makes a late UserPlanEvent do nothing. A null activity means the
     * fragment is detached, so no dialog is shown.
     */
    Runnable restoreTimeout = new Runnable() {
        @Override
        public void run() {
            restoreRequested = false;
            if (getActivity() == null) return;
            ((VFragmentActivity) getActivity()).dismissProgress();
            HtmlUtil.showRestoreError(getActivity());
        }

    };

    AppEventBus.EventSubscriber eventListener = new AppEventBus.EventSubscriber() {

        // A billing change refreshes the plan icon and text, the summary, and the free-trial state
        // of the table.
        public void onEventMainThread(BillingManager.BillingEvent event) {
            refreshPlan();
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

        // Plan events are ignored unless a restore is pending. The flag is cleared first, so
        // repeated events report only once. A purchase count above zero counts as a successful
        // restore.
        public void onEventMainThread(RecurlyManager.UserPlanEvent event) {

            if (!restoreRequested) {
                return;
            }
            restoreRequested = false;

            ((VFragmentActivity) getActivity()).dismissProgress();

            handler.removeCallbacks(restoreTimeout);

            if (billingManager.purchaseStore.count() > 0) {
                ResourceUtils.showToast(R.string.success_restore_plan);
            } else {
                HtmlUtil.showRestoreError(getActivity());
            }
        }
    };

    @OnClick(R.id.purchase_btn)
    public void onBuyClicked() {
        String sProductId = _table.getSelectedProduct();

        Analytics.logEvent("BT_BUY", sProductId);
        AppEventBus.post(new BuyEvent(sProductId));

    }

    public static class BuyEvent {

        public final String productId;

        public BuyEvent(String productId) {
            this.productId = productId;
        }

    }


    void setCurrentPlanText(String text) {
        _currentPlanTv.setText(text);
    }


    /**
     * True only when the plan is not hidden, the plan is inactive and PREF_RECURLY_MANAGABLE is 0.
     * A missing pref reads as 1, so it gives false. When true, it also writes the label with the
     * saved expiry date, which defaults to empty.
     */
    boolean showExpiredDate() {
        if (!FeatureFlags.isPlanHidden() && !billingManager.getPlanInfo().isActive()) {
            if (AppPrefs.getMainPrefs().getInt("PREF_RECURLY_MANAGABLE", 1) == 0) {
                String expiredDateLabel = getResources().getString(R.string.china_plan_expired_date);
                final String expiredDate = AppPrefs.getMainPrefs().getString("PREF_PLAN_EXPIRED_DATE", "");
                _expiredDateTv.setText(expiredDateLabel + " " + expiredDate);
                return true;
            }
        }

        return false;
    }

    /**
     * With the plan visible, it is clickable when active or manageable. For an inactive plan, this
     * is the opposite of showExpiredDate.
     */
    boolean isCurrentPlanClickable() {
        if (FeatureFlags.isPlanHidden()) {
            return false;
        } else {
            return billingManager.getPlanInfo().isActive() || (AppPrefs.getMainPrefs().getInt("PREF_RECURLY_MANAGABLE", 1) != 0);
        }
    }


    void refreshPlan() {
        updatePlanIcon();
        updatePlanText();
    }

    void updatePlanIcon() {
        int icon = billingManager.getPlanIcon(billingManager.getCurrentPlan());
        _planIcon.setImageResource(icon);
        // An icon id of 0 or less hides the image.
        ViewUtils.setVisible(_planIcon, icon > 0);
    }

    void updatePlanText() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(billingManager.getPlanName(billingManager.getCurrentPlan())));
        // The addon name is appended after a space only when the addon id is positive.
        if (billingManager.getAddonId() > 0) {
            sb.append(" " + getString(billingManager.getAddonName(billingManager.getAddonId())));
        }
        setCurrentPlanText(sb.toString());
        _currentPlanTv.setClickable(isCurrentPlanClickable());
    }


    @OnClick(R.id.restore_bt)
    public void onRestoreClicked() {
        Analytics.logClick("BT_RESTORE", billingManager.getCurrentPlan());
        ((VFragmentActivity) getActivity()).showLoading();

        // Set before the query starts, so the UserPlanEvent it triggers is recognised as this
        // restore's answer.
        restoreRequested = true;
        // Only without Recurly is a timeout armed. Removing it first keeps a single pending
        // timeout, and a repeated click restarts the 7000 ms window.
        if (!FeatureFlags.isRecurlyEnabled()) {
            handler.removeCallbacks(restoreTimeout);
            handler.postDelayed(restoreTimeout, 7000);
        }
        RecurlyManager.getInstance().startQueryUser("restore");

    }

    @OnClick(R.id.manage_btn)
    public void onUnsubClicked() {
        Analytics.logClick("BT_UNSUBSCRIBE", BillingManager.getInstance().getCurrentPlan());
        BillingManager.getInstance().openPlanManagement(getActivity());
    }

    @OnClick(R.id.current_plan_tv)
    public void onCurrentPlanClicked() {
        billingManager.openPlanManagement((Activity) getContext());
    }
}
