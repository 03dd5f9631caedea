package com.elrolix.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.Map;

import net.homesafe.R;

import app.billing.RecurlyManager;
import app.call.AppPrefs;
import app.call.FeatureFlags;
import app.navigation.Logger;
import events.EventBus;
import oauth.GoogleOAuth;
import purchases.SkuUtils;
import store.GoogleBillingManager;
import store.PurchaseStore;

/**
 * The user's plan. It comes from what the Recurly server last reported (the license) and from the
 * Google Play purchase; a plan that a payment page reports is only held as pending until the
 * server confirms it. Plan ids: 1 silver, 2 gold, 3 platinum, 5 titanium, 0 none.
 */
public class BillingManager {

    /**
     * Posted when the plan has been worked out again.
     */
    public static class BillingEvent {
    }

    /**
     * Posted when the Google Play purchase has changed.
     */
    public static class PurchaseEvent {
    }

    /**
     * Posted when Google Play has quoted the prices.
     */
    public static class PricesEvent {
    }

    public static class PlanInfo {
        final int plan;

        PlanInfo(int plan) {
            this.plan = plan;
        }

        public boolean isActive() {
            return plan > 0;
        }
    }

    public static int silverMaxDevices = 2;
    public static int goldMaxDevices = 4;
    public static int titaniumMaxDevices = 10;
    public static int platinumMaxDevices = 20;
    /**
     * Without a plan one device can be watched.
     */
    public static int freeMaxDevices = 1;
    /**
     * How many devices the current plan lets the user watch.
     */
    public static int deviceLimit = freeMaxDevices;

    static final int ADDON_R = 1;

    private static BillingManager instance;

    public PurchaseStore purchaseStore;
    private PurchaseStore pendingPurchase;
    private Purchase playPurchase;
    private Map<String, String> prices = new HashMap<>();
    private int currentPlan;

    private BillingManager() {
        purchaseStore = PurchaseStore.getInstance(false);
        currentPlan = purchaseStore.getPlan();
        deviceLimit = maxDevices(currentPlan);
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public static BillingManager get() {
        return getInstance();
    }

    /**
     * Asks Google Play and the Recurly server for the user's purchases again.
     */
    public void refresh() {
        GoogleBillingManager.getInstance().queryPurchases();
        RecurlyManager.getInstance().startQueryUser("refresh");
    }

    /**
     * Forgets the logged-out user's license and pending purchase.
     */
    public void reset() {
        AppPrefs.getMainPrefs().edit()
                .remove("PREF_RECURLY_LICENSE")
                .remove("PREF_RECURLY_MANAGABLE")
                .remove("PREF_RECURLY_MANAGE_URL")
                .remove("PREF_PLAN_EXPIRED_DATE")
                .apply();
        pendingPurchase = null;
        updateLicense();
    }

    /**
     * Works the plan out again from the stored license and the Google Play purchase.
     */
    public void updateLicense() {
        purchaseStore = PurchaseStore.getInstance(true);
        if (playPurchase != null && playPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            for (String productId : playPurchase.getProducts()) {
                purchaseStore.addProduct(productId);
            }
        }
        currentPlan = purchaseStore.getPlan();
        deviceLimit = maxDevices(currentPlan);
        Logger.log("updateLicense plan %d", currentPlan);
        EventBus.post(new BillingEvent());
    }

    /**
     * Holds the plan a payment page reported, or clears it with null.
     */
    public void setPurchase(PurchaseStore purchase) {
        pendingPurchase = purchase;
    }

    /**
     * Takes the Google Play purchase, or null for none.
     */
    public void setPurchase(Purchase purchase) {
        playPurchase = purchase;
        updateLicense();
        EventBus.post(new PurchaseEvent());
    }

    /**
     * True while a plan reported by a payment page is not yet in the confirmed purchases.
     */
    public boolean isPurchasing() {
        return pendingPurchase != null && !purchaseStore.containsAll(pendingPurchase);
    }

    public void setPrices(Map<String, String> prices) {
        this.prices = prices;
        EventBus.post(new PricesEvent());
    }

    /**
     * The price Google Play quoted for the product, empty when none.
     */
    public String getPrice(String productId) {
        String price = prices.get(productId);
        return price == null ? "" : price;
    }

    /**
     * Device count of a plan id: silver 1, gold 2, platinum 3, titanium 5.
     */
    static int maxDevices(int plan) {
        switch (plan) {
            case 1:
                return silverMaxDevices;
            case 2:
                return goldMaxDevices;
            case 3:
                return platinumMaxDevices;
            case 5:
                return titaniumMaxDevices;
            default:
                return freeMaxDevices;
        }
    }

    /**
     * The list position is past what the plan allows.
     */
    public boolean isLocked(int position) {
        return position >= deviceLimit;
    }

    /**
     * The lowest plan id whose device count reaches the list position.
     */
    public int getSlot(int position) {
        int[] plans = {1, 2, 5, 3};
        for (int plan : plans) {
            if (position < maxDevices(plan)) {
                return plan;
            }
        }
        return 3;
    }

    public boolean hasFeature(String feature) {
        return PlanCatalog.getInstance().isFeatureEnabled(feature);
    }

    public static int getUpgradeSource() {
        return getInstance().getCurrentPlan();
    }

    public int getCurrentPlan() {
        return currentPlan;
    }

    public int getPlanLevel() {
        return PlanCatalog.getLevel(currentPlan);
    }

    /**
     * Ads show only to users without a paid plan.
     */
    public boolean allowsAds() {
        return getPlanLevel() == 0;
    }

    public PlanInfo getPlanInfo() {
        return new PlanInfo(currentPlan);
    }

    /**
     * The period of the current plan: 1 monthly, 2 yearly, 0 none.
     */
    public int getSelectedPeriod() {
        return purchaseStore.getPeriod();
    }

    public int getAddonId() {
        return purchaseStore.hasAddon() ? ADDON_R : 0;
    }

    public int getAddonName(int addonId) {
        return R.string.addon_r_plan;
    }

    public int getPlanIcon(int plan) {
        switch (plan) {
            case 1:
                return R.drawable.silver_big;
            case 2:
                return R.drawable.gold_big;
            case 3:
                return R.drawable.platinum_big;
            case 5:
                return R.drawable.titanium_big;
            default:
                return 0;
        }
    }

    public int getPlanName(int plan) {
        switch (plan) {
            case 1:
                return R.string.silver;
            case 2:
                return R.string.gold;
            case 3:
                return R.string.platinum;
            case 5:
                return R.string.titanium;
            default:
                return R.string.free_plan;
        }
    }

    /**
     * A free trial is open to a user without a plan: through Recurly while the user has no
     * billing account yet, through Google Play when Play offers a free phase.
     */
    public boolean isTrialAvailable() {
        if (currentPlan > 0) {
            return false;
        }
        if (FeatureFlags.isRecurlyEnabled()) {
            return RecurlyManager.needsUserCreation();
        }
        return GoogleBillingManager.getInstance().hasTrialOffer();
    }

    /**
     * Opens where the user manages the plan: Google Play's subscriptions page for a Play purchase,
     * else the Recurly account page.
     */
    public void openPlanManagement(Activity activity) {
        if (playPurchase != null) {
            String url = "https://play.google.com/store/account/subscriptions?sku=" + playPurchase.getProducts().get(0)
                    + "&package=" + activity.getPackageName();
            GoogleOAuth.openInChromeTab(activity, url, "Play");
        } else {
            GoogleOAuth.openInChromeTab(activity, RecurlyManager.getInstance().getManageUrl(), "Recurly");
        }
    }

    /**
     * Plan id of a product id: silver 1, gold 2, platinum 3, titanium 5, else 0.
     */
    public static int getPlanId(String productId) {
        if (SkuUtils.isSPlan(productId)) {
            return 1;
        } else if (SkuUtils.isGPlan(productId)) {
            return 2;
        } else if (SkuUtils.isPPlan(productId)) {
            return 3;
        } else if (SkuUtils.isTPlan(productId)) {
            return 5;
        }
        return 0;
    }

    /**
     * The titanium plans carry the free trial.
     */
    public static boolean isTrialProduct(String productId) {
        return SkuUtils.isTPlan(productId);
    }
}
