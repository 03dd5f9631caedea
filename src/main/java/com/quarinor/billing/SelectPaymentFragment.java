/*
 * Shows one plan's icon, name, prices and period for the product id passed in the fragment's
 * arguments, and offers buttons that start a purchase through Play or through Recurly. onCreate
 * derives the plan and period indices from that id. onViewCreated binds the views, fills them,
 * sets the platinum promo and subscribes to user-change events, which re-check the promo until
 * onDestroyView unsubscribes.
 */
package com.quarinor.billing;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import h9.Analytics;

import i9.AppUtils;
import i9.BaseFragment;

import app.billing.RecurlyManager;
import app.call.FeatureFlags;

import na.ViewUtils;

import net.homesafe.R;

import com.elrolix.billing.BillingManager;
import com.elrolix.billing.PlanCatalog;

import store.GoogleBillingManager;

import p9.EventBus;

public class SelectPaymentFragment extends BaseFragment {
  @BindView(R.id.pay_play)
  View _playBtn;
  @BindView(R.id.pay_other)
  View _otherBt;
  @BindView(R.id.plan_icon)
  ImageView _planIcon;
  @BindView(R.id.plan_text)
  TextView _planText;
  @BindView(R.id.platinum_promo)
  View _platinumPromo;
  /**
   * Read in onCreate from the "productId" argument. Every price lookup and purchase below uses it.
   */
  String productId;
  int planIndex ;
  int periodIndex ;
  private BillingManager planManager = BillingManager.getInstance();
  private GoogleBillingManager productCatalog= GoogleBillingManager.getInstance();
  /**
   * Registered in onViewCreated and removed in onDestroyView, so the promo is refreshed only while
   * the bound views exist.
   */
  EventBus.Subscriber planChangeListener = new EventBus.Subscriber() {
    public void onEventMainThread(RecurlyManager.UserChangedEvent event) {
      updatePlatinumPromo();
    }
  };


  /**
   * Builds HTML so the break tag renders: plan name, a space, the Play price, then "<br>(" Recurly
   * price ")" when Recurly is enabled, then a space and the period text.
   */
  void bindPlanInfo() {
    _planIcon.setImageResource(planManager.getPlanIcon(planIndex));
    String html = AppUtils.getString(planManager.getPlanName(planIndex));
    boolean playOnly = !FeatureFlags.isRecurlyEnabled();
    html += " " + planManager.getPrice(productId);
    // the Recurly price is shown next to the store price unless only Play is offered
    if (!playOnly) {
      html += "<br>(" + RecurlyManager.getInstance().getPriceText(productId) + ")";
    }
    html += " " + AppUtils.getString(PlanCatalog.getInstance().getPeriodRes(periodIndex));
    _planText.setText(Html.fromHtml(html));
  }

  public void updatePlatinumPromo() {
    // The promo shows only when a trial is still available and this screen's plan is the platinum
    // plan; otherwise it is hidden.
    boolean visible = planManager.isTrialAvailable() && planIndex == PlanCatalog.getPlatinumPlanIndex();
    ViewUtils.setVisible(_platinumPromo, visible);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layoutId = R.layout.fragment_select_payment;
    productId = getArguments().getString("productId");
    planIndex = PlanCatalog.getPlanIndexForProduct(productId);
    periodIndex = PlanCatalog.getInstance().getPriceIndex(productId);
  }

  @Override
  public void onDestroyView() {
    EventBus.unregister(planChangeListener);
    super.onDestroyView();
  }


  @OnClick(R.id.pay_other)
  public void onPayWithOtherClicked() {
    // The source is set before logging, so the event reads "Select" followed by a space and the
    // product id.
    RecurlyManager.getInstance().setSource("Select");
    Analytics.logEvent("BT_BUY_RECURLY", RecurlyManager.getInstance().getSource() + " " + productId);

    RecurlyManager.getInstance().payWithRecurly(
      getActivity(),
      productId
    );
  }



  @OnClick(R.id.pay_play)
  public void onPayWithPlayClicked() {
    Analytics.logEvent("BT_BUY_GOOGLE", "Select " + productId);


    // Only the activity and product id are handed over; the Play purchase flow runs inside
    // GoogleBillingManager.
    productCatalog.purchase(getActivity(), productId);
   

  }



  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come before bindPlanInfo and updatePlatinumPromo, which write to the bound
    // views.
    ButterKnife.bind(this, view);
    bindPlanInfo();

    updatePlatinumPromo();
    // Registration comes after the first promo update, so later user changes re-run the same
    // check.
    EventBus.register(planChangeListener);
  }

}
