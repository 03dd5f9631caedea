/*
 * Fragment that shows the chosen plan with two payment buttons, one for Google Play and one for
 * Recurly. onCreate reads the productId argument and derives the plan and period indexes from the
 * catalog. Once the view exists it fills the plan text and the promo, then subscribes to
 * user-change events until onDestroyView. Each button logs an analytics event and starts the
 * purchase for the same productId.
 */
package com.elrolix.billing;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.homesafe.R;

import app.billing.RecurlyManager;
import app.call.BaseFragment;
import app.call.ResourceUtils;
import app.navigation.ViewUtils;

import analytics.Analytics;

import events.EventBus;

import store.GoogleBillingManager;

public class SelectPaymentFragment extends BaseFragment {
    @BindView(R.id.plan_icon)
    ImageView _planIcon;

    @BindView(R.id.plan_text)
    TextView _planText;

    @BindView(R.id.pay_play)
    View _playBtn;

    @BindView(R.id.pay_other)
    View _otherBt;

    @BindView(R.id.platinum_promo)
    View _platinumPromo;

    /**
     * Set in onCreate from the fragment arguments, which must hold a productId.
     */
    String productId;
    int planIndex;
    int periodIndex;

    private PlanCatalog planCatalog = PlanCatalog.getInstance();
    private GoogleBillingManager billingManager = GoogleBillingManager.getInstance();

    /**
     * With plan name N, period P and unit U, the text is "N P U" when Play billing is set up.
     * Otherwise the Recurly price is added on a new line, giving "N P<br>(price) U". The result is
     * rendered as HTML.
     */
    void updatePlanInfo() {
        _planIcon.setImageResource(planCatalog.getPlanIcon(planIndex));
        String planName = ResourceUtils.getString(planCatalog.getPlanName(planIndex));
        boolean playAvailable = billingManager.isSetupDone();

        String info = planName + " " + planCatalog.getPeriod(productId);
        if (!playAvailable)
            info += "<br>(" + RecurlyManager.getInstance().getPriceText(productId) + ")";
        info += " " + ResourceUtils.getString(planCatalog.getPeriodUnit(periodIndex));
        _planText.setText(Html.fromHtml(info));
    }

    public void updatePromo() {
        // The promo shows only while the catalog has an active promotion and the plan is the
        // platinum one.
        boolean show = planCatalog.isPromoActive() && planIndex == PlanCatalog.getPlatinumPlanIndex();
        ViewUtils.setVisible(_platinumPromo, show);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.fragment_select_payment;
        productId = this.getArguments().getString("productId");
        planIndex = PlanCatalog.getPlanIndexForProduct(productId);

        // The period index comes from the price index for the product and selects the unit string.
        periodIndex = planCatalog.getPriceIndex(productId);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the view goes away, so a late event cannot touch views that are
        // being released.
        EventBus.unregister(eventListener);
        super.onDestroyView();
    }

    @OnClick(R.id.pay_other)
    public void onPayWithOtherClicked() {
        // The source is set first, so the logged event reads "Select" followed by the productId.
        RecurlyManager.getInstance().setSource("Select");
        Analytics.logEvent("BT_BUY_RECURLY", RecurlyManager.getInstance().getSource() + " " + productId);

        RecurlyManager.getInstance().payWithRecurly(getActivity(), productId);
    }

    @OnClick(R.id.pay_play)
    public void onPayWithPlayClicked() {
        Analytics.logEvent("BT_BUY_GOOGLE", "Select " + productId);
        billingManager.purchase(getActivity(), productId);
    }

    /**
     * Refreshes the promo visibility on each user-change event while registered.
     */
    EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(RecurlyManager.UserChangedEvent e) {
            updatePromo();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        updatePlanInfo();
        updatePromo();
        // Registers only after binding and the first update, so the handler never sees unbound
        // views.
        EventBus.register(eventListener);
    }

}
