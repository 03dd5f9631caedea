/*
 * Keeps the last purchase in a static field loaded from AppPrefs and pushes the effective purchase
 * to BillingManager. A non-null purchase replaces the cache, persists it and is passed on. A null
 * one falls back to the cached purchase until the stored purchase time plus the timeout has
 * passed; after that the cache is cleared.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import app.call.AppPrefs;
import app.call.BuildFlags;

import app.navigation.Logger;

public class PurchaseCache {
    private static Purchase cachedPurchase;
    private static Long cacheTimeout;

    static {
        cachedPurchase = AppPrefs.getCachedPurchase();
        // In debug builds the timeout is 0, so a cached purchase is dropped on the first null
        // update after its stored time.
        long expire = 90000000; // 25 hours
        if (BuildFlags.DEBUG)
            expire = 0;
        cacheTimeout = expire;
    }

    private static boolean isCacheExpired() {
        Long lastTime = AppPrefs.getPurchaseTime();
        return System.currentTimeMillis() > lastTime + cacheTimeout;
    }

    public static void updatePurchase(Purchase purchase) {
        if (purchase != null) {
            savePurchase(purchase);
            return;
        }
        // With nothing cached, billing is told there is no purchase and nothing is persisted.
        if (cachedPurchase == null) {
            com.elrolix.billing.BillingManager.getInstance().setPurchase((Purchase) null);
            return;
        }
        if (isCacheExpired()) {
            savePurchase(null);
            return;
        }
        Logger.log("Use cache purchase: " + cachedPurchase.getOrderId());
        com.elrolix.billing.BillingManager.getInstance().setPurchase(cachedPurchase);
    }

    /**
     * Keeps the field, the stored copy and BillingManager in step; a null argument clears all
     * three.
     */
    private static void savePurchase(Purchase purchase) {
        cachedPurchase = purchase;
        AppPrefs.savePurchase(purchase);
        com.elrolix.billing.BillingManager.getInstance().setPurchase(purchase);
    }
}
