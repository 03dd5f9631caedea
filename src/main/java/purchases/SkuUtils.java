package purchases;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the subscription products. A product id is tier, period and the tier's suffix, for
 * example "gold_monthly" followed by G_PLAN_SUFFIX.
 */
public class SkuUtils {
    public static final String S_PLAN_SUFFIX = "";
    public static final String G_PLAN_SUFFIX = "";
    public static final String T_PLAN_SUFFIX = "";
    public static final String P_PLAN_SUFFIX = "";

    private static final String[] TIERS = {"silver_", "gold_", "titanium_", "platinum_"};

    public static boolean isSPlan(String productId) {
        return productId != null && productId.startsWith("silver_");
    }

    public static boolean isGPlan(String productId) {
        return productId != null && productId.startsWith("gold_");
    }

    public static boolean isTPlan(String productId) {
        return productId != null && productId.startsWith("titanium_");
    }

    public static boolean isPPlan(String productId) {
        return productId != null && productId.startsWith("platinum_");
    }

    public static boolean isRPlan(String productId) {
        return productId != null && productId.startsWith("r_");
    }

    public static boolean isMonthly(String productId) {
        return productId != null && productId.contains("monthly");
    }

    /**
     * The suffix of a tier ("silver_", "gold_", "titanium_" or "platinum_"); both periods of a
     * tier share it.
     */
    public static String getSuffix(String tier, boolean monthly) {
        if ("silver_".equals(tier)) {
            return S_PLAN_SUFFIX;
        } else if ("gold_".equals(tier)) {
            return G_PLAN_SUFFIX;
        } else if ("titanium_".equals(tier)) {
            return T_PLAN_SUFFIX;
        }
        return P_PLAN_SUFFIX;
    }

    /**
     * Every subscription product the table offers: each tier monthly and yearly.
     */
    public static List<String> getProductIds() {
        List<String> ids = new ArrayList<>();
        for (String tier : TIERS) {
            ids.add(tier + "monthly" + getSuffix(tier, true));
            ids.add(tier + "yearly" + getSuffix(tier, false));
        }
        return ids;
    }
}
