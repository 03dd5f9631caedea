package com.elrolix.billing;

import java.util.HashMap;
import java.util.Map;

import net.homesafe.R;

import app.call.ResourceUtils;
import purchases.SkuUtils;

/**
 * The plans in rank order (silver, gold, titanium, platinum) and the lowest plan that includes
 * each feature, as the subscription table shows them: PIN protection of the app ("c_pinp") comes
 * with gold, HD video ("c_hd") with titanium.
 */
public class PlanCatalog {
    private static PlanCatalog instance;
    private static final Map<String, Integer> featureLevels = new HashMap<>();

    static {
        featureLevels.put("c_pinp", 2);
        featureLevels.put("c_hd", 3);
    }

    public static PlanCatalog getInstance() {
        if (instance == null) {
            instance = new PlanCatalog();
        }
        return instance;
    }

    /**
     * Rank of a plan id: silver (1) 1, gold (2) 2, titanium (5) 3, platinum (3) 4, anything
     * else 0.
     */
    public static int getLevel(int plan) {
        switch (plan) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 5:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Plan of a product id, the same ids BillingManager uses (platinum 3).
     */
    public static int getPlanIndexForProduct(String productId) {
        return BillingManager.getPlanId(productId);
    }

    public static int getPlatinumPlanIndex() {
        return 3;
    }

    public int getPlanIcon(int plan) {
        return BillingManager.getInstance().getPlanIcon(plan);
    }

    public int getPlanName(int plan) {
        return BillingManager.getInstance().getPlanName(plan);
    }

    /**
     * The billing period of a product: 1 monthly, 2 yearly.
     */
    public int getPriceIndex(String productId) {
        return SkuUtils.isMonthly(productId) ? 1 : 2;
    }

    public String getPeriod(String productId) {
        return ResourceUtils.getString(getPeriodRes(getPriceIndex(productId)));
    }

    public int getPeriodRes(int period) {
        return period == 1 ? R.string.monthly : R.string.yearly;
    }

    /**
     * The unit a price of the period is quoted per.
     */
    public int getPeriodUnit(int period) {
        return period == 1 ? R.string.month : R.string.year;
    }

    public boolean isPromoActive() {
        return BillingManager.getInstance().isTrialAvailable();
    }

    /**
     * True when the user's current plan includes the feature.
     */
    public boolean isFeatureEnabled(String feature) {
        Integer level = featureLevels.get(feature);
        return level != null && BillingManager.getInstance().getPlanLevel() >= level;
    }
}
