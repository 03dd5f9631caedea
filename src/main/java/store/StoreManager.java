package store;

import android.app.Activity;

import com.elrolix.billing.BillingManager;

import app.navigation.Navigator;

/**
 * Where a locked device slot leads: the plans, to subscribe without a plan or to upgrade one.
 */
public class StoreManager {
    private static final StoreManager instance = new StoreManager();

    public static StoreManager getInstance() {
        return instance;
    }

    public void openStore(Activity activity) {
        Navigator.openSubscription(activity, 2);
    }

    public void openSubscription(Activity activity) {
        BillingManager.getInstance().openPlanManagement(activity);
    }
}
