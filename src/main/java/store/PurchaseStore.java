package store;

import java.util.ArrayList;
import java.util.List;

import com.elrolix.billing.BillingManager;
import com.elrolix.billing.PlanCatalog;

import app.billing.RecurlyManager;
import app.call.AppPrefs;
import purchases.SkuUtils;

/**
 * A set of bought plans, each a plan id (1 silver, 2 gold, 3 platinum, 5 titanium) with its
 * period (1 monthly, 2 yearly). The shared store holds the user's confirmed purchases: the license
 * the Recurly server reported and the Google Play purchase. fromParam makes a separate store for
 * a plan that a payment page reported.
 */
public class PurchaseStore {
    private static PurchaseStore instance;

    private final List<int[]> plans = new ArrayList<>();
    private boolean addon;

    /**
     * The shared store. With reload, it starts over from the license the Recurly server last
     * reported.
     */
    public static PurchaseStore getInstance(boolean reload) {
        if (instance == null) {
            instance = new PurchaseStore();
            reload = true;
        }
        if (reload) {
            instance.plans.clear();
            instance.addon = false;
            instance.addCode(AppPrefs.getMainPrefs().getString("PREF_RECURLY_LICENSE", ""));
        }
        return instance;
    }

    /**
     * A store holding the plan of a Recurly plan code such as "p-y-a".
     */
    public static PurchaseStore fromParam(String planCode) {
        PurchaseStore store = new PurchaseStore();
        store.addCode(planCode);
        return store;
    }

    /**
     * Adds the plan of a Recurly plan code. An "r" code is the add-on.
     */
    public void addCode(String planCode) {
        RecurlyManager recurly = RecurlyManager.getInstance();
        if (planCode != null && planCode.startsWith("r-")) {
            addon = true;
        }
        add(recurly.getProductType(planCode), recurly.getPeriodType(planCode));
    }

    /**
     * Adds the plan of a Google Play product id.
     */
    public void addProduct(String productId) {
        if (SkuUtils.isRPlan(productId)) {
            addon = true;
        }
        add(BillingManager.getPlanId(productId), SkuUtils.isMonthly(productId) ? 1 : 2);
    }

    void add(int plan, int period) {
        if (plan > 0) {
            plans.add(new int[]{plan, period});
        }
    }

    public int count() {
        return plans.size();
    }

    /**
     * True when this store holds the plan and period of the Recurly plan code.
     */
    public boolean isPurchased(String planCode) {
        RecurlyManager recurly = RecurlyManager.getInstance();
        return contains(recurly.getProductType(planCode), recurly.getPeriodType(planCode));
    }

    /**
     * True when every plan of the other store is in this one.
     */
    public boolean containsAll(PurchaseStore other) {
        for (int[] plan : other.plans) {
            if (!contains(plan[0], plan[1])) {
                return false;
            }
        }
        return true;
    }

    boolean contains(int plan, int period) {
        for (int[] p : plans) {
            if (p[0] == plan && p[1] == period) {
                return true;
            }
        }
        return false;
    }

    /**
     * The highest plan held, 0 for none.
     */
    public int getPlan() {
        int best = 0;
        for (int[] p : plans) {
            if (PlanCatalog.getLevel(p[0]) > PlanCatalog.getLevel(best)) {
                best = p[0];
            }
        }
        return best;
    }

    /**
     * The period of the highest plan held, 0 for none.
     */
    public int getPeriod() {
        int best = getPlan();
        for (int[] p : plans) {
            if (p[0] == best) {
                return p[1];
            }
        }
        return 0;
    }

    public boolean hasAddon() {
        return addon;
    }
}
