/*
 * Singleton wrapper around the Play Billing client for subscriptions. Constructing it starts the
 * connection, and an OK setup result sets setupDone, loads product details and queries owned
 * subscriptions. Product details are cached in productDetails, and their prices are pushed to
 * BillingManager. purchase and hasTrialOffer read that cache. Purchases arriving from the query or
 * from onPurchasesUpdated both go through handlePurchases, which acknowledges them and passes the
 * result to PurchaseCache. A purchase or query made while setupDone is false only starts a
 * reconnect.
 */
package store;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.elrolix.billing.BillingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.homesafe.R;

import analytics.Analytics;
import app.billing.PurchaseCache;
import app.call.ResourceUtils;
import app.navigation.Logger;
import purchases.SkuUtils;

/**
 * Google Play billing: connects the Play Billing client, loads the subscription prices, starts a
 * purchase, acknowledges bought subscriptions and hands the user's purchase on to PurchaseCache.
 */
public class GoogleBillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Created by the first getInstance call; its constructor begins connecting at once.
     */
    private static GoogleBillingManager instance;

    private final BillingClient billingClient;
    /**
     * True only between an OK setup result and a disconnect; queryPurchases and purchase check it
     * before touching the client.
     */
    private boolean setupDone;
    /**
     * Product id to details, filled by queryProducts. The shown code adds or replaces entries but
     * never removes them.
     */
    private final Map<String, ProductDetails> productDetails = new HashMap<>();

    public static GoogleBillingManager getInstance() {
        if (instance == null) {
            instance = new GoogleBillingManager();
        }
        return instance;
    }

    private GoogleBillingManager() {
        // The Play Billing library requires pending-purchase support to be enabled on the builder
        // before build.
        billingClient = BillingClient.newBuilder(ResourceUtils.getContext())
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        connect();
    }

    void connect() {
        // Skips starting a connection when the client already reports ready.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        Logger.log("Google billing setup: %d %s", result.getResponseCode(), result.getDebugMessage());
        // A failed setup leaves the flag false, so the next queryPurchases or purchase call starts
        // another connection.
        setupDone = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (setupDone) {
            // Both queries need a connected client, so they run only here after an OK result.
            queryProducts();
            queryPurchases();
        } else {
            Analytics.logError("ERR_GOOGLE_SETUP", String.valueOf(result.getResponseCode()));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Nothing reconnects here; the next queryPurchases or purchase call does that through
        // connect.
        setupDone = false;
    }

    /**
     * Asks Google Play for the user's subscriptions; connects first when not connected.
     */
    public void queryPurchases() {
        // When not connected, the query is not lost: a successful setup calls queryPurchases
        // itself.
        if (!setupDone) {
            connect();
            return;
        }
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // An OK result with an empty list still goes through handlePurchases, which
                    // then passes null to PurchaseCache.
                    handlePurchases(purchases);
                } else {
                    Analytics.logError("ERR_GOOGLE_QUERY", String.valueOf(result.getResponseCode()));
                }
            }
        });
    }

    void queryProducts() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Every id from SkuUtils is requested as a subscription in a single call.
        for (String productId : SkuUtils.getProductIds()) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
                // On failure the prices are not sent, and details cached by an earlier call stay
                // in the map.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Analytics.logError("ERR_GOOGLE_PRICES", String.valueOf(result.getResponseCode()));
                    return;
                }
                Map<String, String> prices = new HashMap<>();
                for (ProductDetails product : details) {
                    // Cached even when it has no offer; purchase then finds no offer and shows the
                    // unavailable toast.
                    productDetails.put(product.getProductId(), product);
                    ProductDetails.SubscriptionOfferDetails offer = getBaseOffer(product);
                    if (offer != null) {
                        List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
                        // Uses the last pricing phase, which follows any trial or intro phases.
                        // For example, phases [free, 4.99 monthly] give the 4.99 price.
                        prices.put(product.getProductId(), phases.get(phases.size() - 1).getFormattedPrice());
                    }
                }
                // Only products that have an offer appear in the map.
                BillingManager.getInstance().setPrices(prices);
            }
        });
    }

    /**
     * The offer without an offer id, which is the plain base plan; else the first offer.
     */
    static ProductDetails.SubscriptionOfferDetails getBaseOffer(ProductDetails product) {
        List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
        // Null when the product has no subscription offers, for example a product of another type.
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            // A base plan has no offer id. For offers [trial "t1", base], the second is returned;
            // with only ["t1"], the first is.
            if (offer.getOfferId() == null) {
                return offer;
            }
        }
        return offers.get(0);
    }

    /**
     * The offer with a free phase, if Google Play offers the user one for the product.
     */
    static ProductDetails.SubscriptionOfferDetails getTrialOffer(ProductDetails product) {
        List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
        if (offers == null) {
            return null;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                // A zero price in micros marks a free phase in any position of the offer.
                if (phase.getPriceAmountMicros() == 0) {
                    return offer;
                }
            }
        }
        return null;
    }

    /**
     * True when Google Play offers the user a free phase on a trial product.
     */
    public boolean hasTrialOffer() {
        // Reads only the cache, so this is false until queryProducts has answered.
        for (ProductDetails product : productDetails.values()) {
            if (BillingManager.isTrialProduct(product.getProductId()) && getTrialOffer(product) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts Google Play's purchase of the subscription, with its free trial where Play offers one.
     */
    public void purchase(Activity activity, String productId) {
        ProductDetails product = productDetails.get(productId);
        ProductDetails.SubscriptionOfferDetails offer = null;
        if (product != null) {
            // A trial offer is preferred; the base plan is the fallback.
            offer = getTrialOffer(product);
            if (offer == null) {
                offer = getBaseOffer(product);
            }
        }
        // A missing connection and missing details are handled alike. The reconnect here also
        // reloads the products when it succeeds, so a later tap can work.
        if (!setupDone || offer == null) {
            Analytics.logError("ERR_GOOGLE_BILLING", productId);
            ResourceUtils.showToast(R.string.billing_unavailable);
            connect();
            return;
        }
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product)
                .setOfferToken(offer.getOfferToken())
                .build();
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams))
                .build();
        // Only the launch status is logged; the purchase outcome arrives later in
        // onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        Logger.log("launchBillingFlow %s: %d", productId, result.getResponseCode());
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Cancellations and other non-OK codes, and an OK code with a null list, are all logged as
        // errors without touching PurchaseCache.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            Analytics.logPurchase("GOOGLE_PURCHASED", String.valueOf(purchases.size()));
            handlePurchases(purchases);
        } else {
            Analytics.logError("ERR_GOOGLE_PURCHASE", String.valueOf(result.getResponseCode()));
        }
    }

    /**
     * Acknowledges each bought subscription and hands the bought one (or none) to PurchaseCache.
     */
    void handlePurchases(List<Purchase> purchases) {
        Purchase bought = null;
        for (Purchase purchase : purchases) {
            // Pending and unspecified purchases are skipped.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // When several purchases are PURCHASED, the last one in the list is handed on. A list
            // of only pending purchases gives null.
            bought = purchase;
            if (!purchase.isAcknowledged()) {
                // Google Play expects each bought purchase to be acknowledged. Acknowledged ones
                // are not sent again.
                acknowledge(purchase);
            }
        }
        PurchaseCache.updatePurchase(bought);
    }

    void acknowledge(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult result) {
                // A failed acknowledgement is only logged. The purchase is acknowledged again when
                // it next reaches handlePurchases still unacknowledged.
                Logger.log("acknowledgePurchase: %d", result.getResponseCode());
            }
        });
    }
}
