/*
 * Hosts the subscription table fragment and turns its buy events into a Recurly or Play purchase.
 * It also handles a Recurly payment result that arrives as an intent URI. After a result it
 * records the purchase locally and schedules work on one Handler: a user query after 10 s, a
 * requery after 2 min if a purchase is still pending, and clearing the local purchase after 5 min.
 * A UserPlanEvent that arrives once the billing manager no longer reports purchasing cancels the
 * requery and clear tasks. onStart also schedules a requery when a Recurly payment was left in
 * progress.
 */
package com.quarinor.billing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.billing.BillingManager;
import com.elrolix.main.devices.Device;

import i9.Settings;
import i9.AppUtils;
import app.call.FeatureFlags;
import i9.BaseFragment;

import java.util.Locale;

import app.billing.RecurlyManager;

import na.FragmentLauncher;
import na.Logger;

import net.homesafe.R;

import p9.EventBus;

import store.GoogleBillingManager;
import store.PurchaseStore;

import h9.Analytics;

public class SubscriptionActivity extends VFragmentActivity {
  BaseFragment contentFragment;
  private Device device = new Device();
  private BillingManager planManager = BillingManager.getInstance();
  private GoogleBillingManager productCatalog= GoogleBillingManager.getInstance();
  private RecurlyManager paymentManager = RecurlyManager.getInstance();
  Handler handler = new Handler();
  boolean purchasePending = false;
  /**
   * Static, so it outlives this activity instance; a later instance that gets another request 3001
   * result logs ERR_ALREADY_BUY.
   */
  static boolean purchaseCompleted = false;
  private boolean restoring = false;

  /**
   * Posted 300_000 ms (5 min) after a payment result. It drops the locally recorded purchase
   * unless a UserPlanEvent cancels it first.
   */
  Runnable clearPlanTask = new Runnable() {
    @Override
    public void run() {
      planManager.setPurchase((PurchaseStore) null);
    }
  };

  /**
   * Queries again only while the billing manager still reports purchasing, so a purchase already
   * settled triggers no extra query.
   */
  Runnable requeryTask = new Runnable() {
    @Override
    public void run() {

      if (planManager.isPurchasing()) {
        paymentManager.startQueryUser("requery");
      }
    }
  };

  private void setupToolbar() {
    getSupportActionBar().setTitle(R.string.subscription);

    device.name = Settings.getUserName();
    _toolbarUser.setVisibility(View.VISIBLE);
    _toolbarUser.setText(device.name);

  }

  /**
   * A URI that is not a payment result is logged and closes the screen. Otherwise payInProgress is
   * cleared so onStart schedules no second requery, and the purchase parsed from the plan
   * parameter is stored before the delayed tasks are posted.
   */
  void handlePurchaseUri(Uri data) {
    if (!paymentManager.isPaymentResult(data)) {
      Analytics.logError("ERR_RECURLY", "WRONG_URL");
      finish();
      return;
    }

    paymentManager.payInProgress = false;
    AppUtils.showToast(R.string.thanks_for_purchase_plan);

    String purchaseId = paymentManager.getPlanParam(data);
    PurchaseStore purchase = PurchaseStore.fromParam(purchaseId);
    planManager.setPurchase(purchase);
    // The delays are 300_000 ms (5 min) to clear, 10_000 ms (10 s) for the first query and 120_000
    // ms (2 min) for the requery. All run after finish(), because the Handler outlives the screen.
    handler.postDelayed(clearPlanTask, 300_000);

    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        paymentManager.startQueryUser("purchase");
      }
    }, 10_000);

    handler.postDelayed(requeryTask, 120_000);
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_fragment_container;
  }

  @Override
  protected void init() {
    contentFragment = new SubscriptionTableFragment();
    FragmentLauncher.addFragment(this, contentFragment);
    EventBus.register(eventListener);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 3001) {
      if (productCatalog.isSetupDone()) {
        if (purchaseCompleted) {
          Analytics.logError("ERR_ALREADY_BUY", purchasePending+" "+purchaseCompleted);
        }
        purchasePending = true;
        // Nothing in this class resets purchaseCompleted, so any later result with setup done logs
        // the error line above.
        purchaseCompleted = true;

      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // init must run first so the table fragment and the event subscriber exist before the toolbar
    // is set up.
    init();
    setupToolbar();
  }

  @Override
  public void onDestroy() {
    EventBus.unregister(eventListener);
    super.onDestroy();
  }

  /**
   * A buy from the table goes to Recurly or Play depending on FeatureFlags.isRecurlyEnabled().
   */
  EventBus.Subscriber eventListener = new EventBus.Subscriber(){
    public void onEventMainThread(SubscriptionTableFragment.ProductEvent event) {
      if (FeatureFlags.isRecurlyEnabled()) {
        RecurlyManager.getInstance().setSource("Directly");
        Analytics.logEvent("BT_BUY_RECURLY", RecurlyManager.getInstance().getSource() + " " + event.productId);
        RecurlyManager.getInstance().payWithRecurly(SubscriptionActivity.this, event.productId);
      }
      else {
        // The label is "Directly " followed by the language code joined directly to the product
        // id, with no separator.
        Analytics.logEvent("BT_BUY_GOOGLE", "Directly " + Locale.getDefault().getLanguage() + event.productId);
        productCatalog.purchase(SubscriptionActivity.this, event.productId);
      }
    }

    public void onEventMainThread(RecurlyManager.UserPlanEvent event) {
      // Once no purchase is in progress, the pending requery and clear tasks are cancelled and the
      // local record is dropped immediately.
      if (!planManager.isPurchasing()) {
        handler.removeCallbacks(requeryTask);
        handler.removeCallbacks(clearPlanTask);
        planManager.setPurchase((PurchaseStore) null);
      }

      // The rest of the handler runs only while a restore is being awaited; it ends the wait,
      // hides progress and cancels the timeout.
      if (!restoring) {
        return;
      }
      restoring = false;

      dismissProgress();
      handler.removeCallbacks(restoreTimeoutTask);
      // A success toast appears only when the purchase store holds at least one purchase;
      // otherwise the dialog just closes silently.
      if (BillingManager.getInstance().purchaseStore.count() > 0) {
        AppUtils.showToast(R.string.success_restore_plan);
      }

    }
  };
  /**
   * Ends a restore wait without any toast, hiding the progress dialog.
   */
  Runnable restoreTimeoutTask= new Runnable(){
    @Override
    public void run() {
      restoring = false;
      dismissProgress();
    }
  };


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Uri data = intent.getData();
    // Intents without data return early; for URI intents the callback is logged before
    // handlePurchaseUri processes the URI.
    if (data != null) {
      Analytics.logCallback("RECURLY_CALLBACK", RecurlyManager.getInstance().getSource() + " " + paymentManager.getPlanParam(data));
      Logger.log("SubscriptionActivity.onNewIntent with uri");
    }
    else {
      return;
    }
    handlePurchaseUri(data);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Still true here means no payment-result URI cleared it. The flag is reset so later starts do
    // not post again, and a requery is queued for 10 s later.
    if (paymentManager.payInProgress) {
      paymentManager.payInProgress = false;
      handler.postDelayed(requeryTask, 10_000);
    }
  }
}
