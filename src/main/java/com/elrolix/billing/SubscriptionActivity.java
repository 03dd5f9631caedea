/*
 * Hosts the subscription table screen, carries out the purchase it asks for, and then waits for
 * the server to confirm the new plan. init shows a SubscriptionTableFragment and registers
 * eventListener. A BuyEvent from that fragment goes to Recurly or to Google billing, depending on
 * a feature flag. A Recurly payment comes back through onNewIntent with a result uri. Its plan is
 * stored in BillingManager as a pending purchase, and runnables on handler2 query the user and
 * later clear that purchase. A UserPlanEvent cancels those runnables once BillingManager stops
 * reporting a purchase in progress.
 */
package com.elrolix.billing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.main.devices.Device;

import java.util.Locale;

import net.homesafe.R;

import analytics.Analytics;
import app.call.AppPrefs;
import app.call.BaseFragment;
import app.call.FeatureFlags;
import app.call.ResourceUtils;
import events.AppEventBus;
import logging.EventLog;
import app.billing.RecurlyManager;
import store.GoogleBillingManager;
import store.PurchaseStore;
import app.navigation.FragmentNavigator;
import app.navigation.Logger;

public class SubscriptionActivity extends VFragmentActivity {

    private Device device = new Device();

    private BillingManager billingManager = BillingManager.getInstance();
    private GoogleBillingManager googleBilling = GoogleBillingManager.getInstance();
    private RecurlyManager recurlyManager = RecurlyManager.getInstance();

    BaseFragment tableFragment;
    Handler handler2 = new Handler();
    boolean purchased = false;

    private EventLog eventLog = new EventLog();

    /**
     * Static, so it keeps its value across instances of this activity; purchased belongs to one
     * instance only.
     */
    static boolean bought = false;
    private boolean restoring = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void init() {
        tableFragment = new SubscriptionTableFragment();
        FragmentNavigator.showFragment(this, tableFragment);
        AppEventBus.register(eventListener);
    }


    private void initToolbar() {
        getSupportActionBar().setTitle(R.string.subscription);
        device.username = AppPrefs.getLastUsername();
        _toolbarUser.setVisibility(View.VISIBLE);
        _toolbarUser.setText(device.username);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Runs after init, once super.onCreate has set up the toolbar views it fills.
        initToolbar();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no more bus events reach this finishing
        // activity.
        AppEventBus.unregister(eventListener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 3001, once Google billing setup is done, marks the purchase. If the
        // static bought flag was already set by an earlier result, from this instance or another,
        // it logs ERR_ALREADY_BUY with both flags first.
        if (requestCode == 3001) {
            if (googleBilling.isSetupDone()) {
                if (bought) {
                    Analytics.logError("ERR_ALREADY_BUY", purchased + " " + bought);
                }
                purchased = true;
                bought = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            // Logs the payment source and the plan parameter taken from the uri before the uri is
            // checked in handlePurchaseUri.
            Analytics.logCallback("RECURLY_CALLBACK", RecurlyManager.getInstance().getSource() + " " + recurlyManager.getPlanParam(uri));
            Logger.debug("SubscriptionActivity.onNewIntent with uri");
            handlePurchaseUri(uri);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On returning to the screen after a Recurly payment began, clears the flag and posts one
        // requery 10 seconds later. requeryRunnable queries only if BillingManager still reports a
        // purchase.
        if (recurlyManager.payInProgress) {
            recurlyManager.payInProgress = false;
            // start polling recurly
            handler2.postDelayed(requeryRunnable, 10000);
        }
    }

    /**
     * Handles the payment result uri passed back to the activity.
     */
    void handlePurchaseUri(Uri uri) {
        // A uri that is not a payment result is logged and closes the activity without touching
        // billing state.
        if (!recurlyManager.isPaymentResult(uri)) {
            Analytics.logError("ERR_RECURLY", "WRONG_URL");
            finish();
            return;
        }

        recurlyManager.payInProgress = false;
        ResourceUtils.showToast(R.string.thanks_for_purchase_plan);
        // save the purchase passed in the uri
        PurchaseStore purchase = PurchaseStore.fromParam(recurlyManager.getPlanParam(uri));
        billingManager.setPurchase(purchase);
        // 1000 * 60 * 5 = 300000 ms, so the pending purchase is dropped after 5 minutes unless a
        // UserPlanEvent cancels this first.
        handler2.postDelayed(clearBillingRunnable, 1000 * 60 * 5);
        // query user data
        handler2.postDelayed(new Runnable() {
            public void run() {
                recurlyManager.startQueryUser("purchase");
            }
        }, 10000);
        // A second check after 1000 * 60 * 2 = 120000 ms (2 minutes). It queries again only while
        // a purchase is still pending.
        handler2.postDelayed(requeryRunnable, 1000 * 60 * 2);
        // handler2's posts are not removed in onDestroy, so these runnables still fire after this
        // finish.
        finish();
    }

    Runnable clearBillingRunnable = new Runnable() {
        @Override
        public void run() {
            billingManager.setPurchase((PurchaseStore) null);
        }
    };

    Runnable requeryRunnable = new Runnable() {
        @Override
        public void run() {
            if (billingManager.isPurchasing()) {
                recurlyManager.startQueryUser("requery");
            }
        }
    };

    AppEventBus.EventSubscriber eventListener = new AppEventBus.EventSubscriber() {

        // Posted by the table fragment's buy button. On the Recurly path the source is set to
        // "Directly" first, so both the log line and the payment carry it.
        public void onEventMainThread(SubscriptionTableFragment.BuyEvent event) {
            if (FeatureFlags.isRecurlyEnabled()) {
                RecurlyManager.getInstance().setSource("Directly");
                Analytics.logRecurlyEvent("BT_BUY_RECURLY", RecurlyManager.getInstance().getSource() + " " + event.productId);
                RecurlyManager.getInstance().payWithRecurly(SubscriptionActivity.this, event.productId);
            } else {
                Analytics.logEvent("BT_BUY_GOOGLE", "Directly " + Locale.getDefault().getLanguage() + event.productId);
                googleBilling.purchase(SubscriptionActivity.this, event.productId);
            }
        }

        // The first step cancels the delayed requery and clear once the pending purchase has
        // resolved. The rest applies only while restoring.
        public void onEventMainThread(RecurlyManager.UserPlanEvent event) {
            if (!billingManager.isPurchasing()) {
                handler2.removeCallbacks(requeryRunnable);
                handler2.removeCallbacks(clearBillingRunnable);
                billingManager.setPurchase((PurchaseStore) null);
            }

            if (!restoring) {
                return;
            }
            restoring = false;
            dismissProgress();
            handler2.removeCallbacks(restoreTimeoutRunnable);

            if (BillingManager.getInstance().purchaseStore.count() > 0) {
                ResourceUtils.showToast(R.string.success_restore_plan);
            }
        }

    };

    Runnable restoreTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            restoring = false;
            dismissProgress();
        }
    };
}
