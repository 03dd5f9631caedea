package eligibility;

/**
 * Whether this user may be shown ads beyond what the plan says. This app sets no further
 * condition: the plan (BillingManager.allowsAds) and the feature flag decide.
 */
public class AdEligibility {

    public static boolean isEligible() {
        return true;
    }
}
