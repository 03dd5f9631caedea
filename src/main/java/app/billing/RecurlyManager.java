/*
 * Links the app's user to a web subscription service. It creates a user record and queries the
 * user's plan on one of two servers, and opens a subscription page in a browser tab.
 * startCreateUser and startQueryUser pick a server at random and schedule the same call on the
 * other server after 5 seconds, and any response cancels that pending fallback. A successful query
 * stores the license code, manage URL and expiry date in AppPrefs, logs a pending purchase,
 * refreshes the license and posts UserPlanEvent. All state sits in one lazily created instance
 * whose delayed tasks run on the main-thread handler.
 */
package app.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.elrolix.billing.BillingManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.call.AppPrefs;

import app.navigation.DialogFactory;
import app.navigation.Logger;
import app.navigation.UrlUtils;

import network.RequestManager;
import network.RequestQueue;

import text.StringChecks;

import net.homesafe.R;

import analytics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

import oauth.GoogleOAuth;

import dates.DateFormatter;

import store.PurchaseStore;
import purchases.SkuUtils;

import dialogs.AlertDialogBuilder;

import events.EventBus;

public class RecurlyManager {
    private static RecurlyManager instance;
	/**
	 * Label set by setSource and prepended to the plan name when a completed purchase is logged.
	 */
	String source = "";
    Handler handler;
    Random random;
    /**
     * Error responses seen for the current plan query; reset when a query starts and on success.
     */
    int retryCount;
    /**
     * Pending fallback calls to the other server, kept so a response can remove them from the
     * handler.
     */
    CreateUserRetryTask createUserRetry;
    QueryRetryTask queryRetry;

    /**
     * planKeys and planPrices are parallel arrays: the price for a key sits at the same index,
     * e.g. "s-y" at 1 pairs with "23.99".
     */
    static String[] planKeys;
    static String[] planPrices;
    static String[] languages;
    /**
     * Last plan query sent, kept so handleQueryError can resend the identical request; cleared
     * after a successful response.
     */
    StringRequest queryRequest;
    static HashMap appIds;

    /**
     * The event classes carry no data; they are posted on EventBus when the plan is loaded, the
     * manage URL changes, or a user is created.
     */
    public static class UserPlanEvent {
    }
    public static class UserChangedEvent {
    }
    public static class UserCreatedEvent {
    }
    public boolean payInProgress;
    /**
     * Plan code of the subscription page last opened, consumed by recordPendingPurchase after the
     * next successful plan query.
     */
    public String pendingPlan;

    /**
     * Delayed fallback that repeats user creation on the given server with the source label
     * "backup".
     */
    class CreateUserRetryTask implements Runnable {

        final boolean mainServer;

        public void run()  {
            createNewUser(mainServer, "backup");
        }

        CreateUserRetryTask(boolean flag) {

            mainServer = flag;
        }
    }

    /**
     * Delayed fallback that repeats the plan query on the given server with the source label
     * "backup".
     */
    class QueryRetryTask implements Runnable {

        final boolean mainServer;

        public void run() {
            queryUserPlan(mainServer, "backup");
        }

        QueryRetryTask(boolean flag) {

            mainServer = flag;
        }
    }

    static {
        planKeys = (new String[]{
                "", "s-y", "g-y", "p-y", "s-m", "g-m", "p-m", "t-y", "t-m"
        });
        planPrices = (new String[]{
                "0", "23.99", "49.99", "159.99", "2.99", "5.99", "19.99", "79.99", "9.99"
        });
        languages = (new String[]{
                "en", "da", "de", "es", "fr", "hi", "ja", "nl", "pt", "ru", "tr", "zh"
        });
        // Anonymous HashMap subclass filled by an instance initializer at class load.
        appIds = new HashMap() {

            {
                super.put("net.homesafe", "a_home");
                super.put("app.cybrook.viewer", "a_viewer");
            }
        };
    }

        /**
         * The handler is bound to the main looper, so retry tasks and delayed resends run on the
         * main thread.
         */
        private RecurlyManager() {
		random = new Random();
		handler = new Handler(Looper.getMainLooper());
		retryCount = 0;
		source = "";
    }

    /**
     * Posts the last signed-in email and app id to the chosen server. A response with res 1 is
     * logged as a parameter error; any other res posts UserCreatedEvent. Either way a plan query
     * follows, but unparsable JSON only logs an error and starts no query.
     */
    private void createNewUser(final boolean mainServer, String s) {
        Logger.log("createNewUser main server %b %s", mainServer, s);
        Analytics.logEventDetail("RECURLY_CREATE_USER", s);
        String url = getServerUrl(mainServer) + "/pay/createuser.php";
        final String user = AppPrefs.getLastEmail();
        Response.Listener<String> listener = new Response.Listener<String>() {

            public void onResponse(String s) {
                // A reply from either server removes the scheduled call to the other one.
                cancelCreateRetry();
                try {
                    JSONObject json = new JSONObject(s);
                    int res = json.getInt("res");
                    Logger.log("createNewUser res %d", res);
                    if (res == 1)
                        Analytics.logError("ERR_RECURLY", "CreateUserParam");
                    else
                        EventBus.post(new UserCreatedEvent());
                    startQueryUser("UserCreated");
                    return;
                } catch (JSONException e) {
                    Analytics.logError("ERR_RECURLY", "CreateUserJson");
                }
            }
        };
        // Method 1 is Volley's POST, so getParams supplies the form body; errors go to the named
        // listener, whose name records which server was used.
        StringRequest stringRequest = new StringRequest(1, url, listener, new RequestQueue.NamedListener("RecurlyCreateUser" + mainServer)) {
            public Map<String, String> getParams() {
                Map<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("u", user);
                hashmap.put("c", RecurlyManager.getAppId());
                return hashmap;
            }
        };
        RequestQueue.submit(stringRequest, "createNewUser");
    }
    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static RecurlyManager getInstance() {
        if (instance == null)
            instance = new RecurlyManager();
        return instance;
    }

    /**
     * Always looks up the fixed key, which the static map pairs with "a_home".
     */
    public static String getAppId() {
        String s = (String)((HashMap) appIds).get("net.homesafe");
        if (s == null)
            s = "a_unkonwn";
        return s;
    }

    /**
     * A user counts as existing once the stored manage URL differs from the default, which is
     * returned while none has been stored.
     */
    public static boolean hasRecurlyUser() {
        boolean flag;
        if (!getInstance().getManageUrl().equals("https://billing.app.example/account/"))
            flag = true;
        else
            flag = false;
        Logger.log("hasRecurlyUser %b", flag);
        return flag;
    }

    /**
     * Posts email, OAuth token and app id. A reply with a non-empty err goes to handleQueryError;
     * otherwise the plan is applied and listeners are notified.
     */
    private void queryUserPlan(final boolean mainServer, String s) {
        Logger.log("queryUserPlan main server %b %s", mainServer, s);
        Analytics.logEventDetail("QUERY_RECURLY", s);
        String url = getServerUrl(mainServer) + "/pay/user.php";
        final String user = AppPrefs.getLastEmail();
        retryCount = 0;
        Response.Listener<String> listener = new Response.Listener<String>() {
            public void onResponse(String s1) {
                // Cancels the fallback even for an error reply, so retries then come only from
                // handleQueryError.
                cancelQueryRetry();
                try {
                    JSONObject json = new JSONObject(s1);
                    String err = json.optString("err");
                    if (StringChecks.isNotEmpty(err)) {
                        handleQueryError(err);
                        return;
                    }
                    retryCount = 0;
                    queryRequest = null;
                    // Everything from here runs only for a reply without err; a JSON parse failure
                    // skips all of it after logging.
                    applyUserPlan(json);
                    recordPendingPurchase();
                    BillingManager.getInstance().updateLicense();
                    EventBus.post(new UserPlanEvent());
                } catch (JSONException e) {
                    Analytics.logError("ERR_RECURLY", "QueryErrorJson");
                }
            }
        };
        StringRequest stringrequest = new StringRequest(
                1,
                url,
                listener,
                new RequestQueue.NamedListener("QueryRecurly" + mainServer)) {

            public Map<String,String> getParams() {
                Map<String, String> hashmap = new HashMap<String, String>();
                hashmap.put("u", user);
                hashmap.put("k", AppPrefs.getOauthToken());
                hashmap.put("c", RecurlyManager.getAppId());
                return hashmap;
            }
        };
        // Stored before enqueueing so a later error reply can resend this same request object.
        queryRequest = stringrequest;
        RequestQueue.enqueue(queryRequest, false, true, "queryRecurly");
    }

    public void setSource(String s) {
        source = s;
    }

    /**
     * Non-cancelable dialog: agreeing calls payWithRecurly with the flag set, so the dialog is not
     * shown again; disagreeing only closes it.
     */
    void showTrialAgreement(final Activity activity, final String plan) {
        AlertDialogBuilder alertdialogbuilder = DialogFactory.create(activity);
        alertdialogbuilder.setCancelable(false);
        alertdialogbuilder.setTitle(R.string.trial_agreement_title);
        alertdialogbuilder.setMessage(R.string.trial_agreement_text);
        alertdialogbuilder.setPositiveButton(R.string.agree, new android.content.DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialoginterface, int j) {
                Analytics.logEvent("TRIAL_AGREEMENT_AGREE");
                payWithRecurly(activity, plan, true);
                dialoginterface.dismiss();
            }
        });
        alertdialogbuilder.setNegativeButton(R.string.disagree, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int j) {
                Analytics.logEvent("TRIAL_AGREEMENT_DISAGREE");
                dialoginterface.dismiss();
            }
        });
        alertdialogbuilder.show();
    }

    /**
     * Logs a purchase only if the store reports the pending plan as bought, then clears the plan
     * in either case, so only the first successful query after paying checks it.
     */
    void recordPendingPurchase() {
        if (pendingPlan == null)
            return;
        PurchaseStore purchasestore = PurchaseStore.getInstance(false);
        if (purchasestore.isPurchased(pendingPlan))
            Analytics.logPurchase("RECURLY_PURCHASED", getInstance().getSource() + " " + pendingPlan);
        pendingPlan = null;
    }

    void cancelQueryRetry() {
        if (queryRetry != null)
            handler.removeCallbacks(queryRetry);
    }

    void cancelCreateRetry() {
        if (createUserRetry != null)
            handler.removeCallbacks(createUserRetry);
    }

    /**
     * Sends to a random server at once and schedules the same request on the other server after
     * getRetryDelay; a reply from either cancels that fallback.
     */
    public void startCreateUser(String s) {
        boolean flag = random.nextBoolean();
        createNewUser(flag, s);
        cancelCreateRetry();
        createUserRetry = new CreateUserRetryTask(!flag);
        handler.postDelayed(createUserRetry, getRetryDelay());
    }

    public String getSource() {
        return source;
    }


    public String getManageUrl() {
        return AppPrefs.getMainPrefs().getString("PREF_RECURLY_MANAGE_URL", "https://billing.app.example/account/");
    }

    /**
     * Reads the second dash-separated part: "t-m" gives 1, "s-y" gives 2, while "s" or an unknown
     * part gives 0.
     */
    public int getPeriodType(String plan) {
        int i = 0;
        if (StringChecks.isEmpty(plan))
            return 0;
        String as[] = plan.split("-");
        if (as.length < 2)
            return 0;
        if ("m".equalsIgnoreCase(as[1]))
            i = 1;
        else if ("y".equalsIgnoreCase(as[1]))
            i = 2;
        return i;
    }

    public String getPlanParam(Uri uri) {
        return uri.getQueryParameter("plan");
    }

    /**
     * Reads the first dash-separated part: s gives 1, g gives 2, p gives 3, t gives 5; e.g. "p-y"
     * gives 3, and a plan without a dash gives 0.
     */
    public int getProductType(String plan) {
        if (StringChecks.isEmpty(plan))
            return 0;
        String as[] = plan.split("-");
        if (as.length < 2)
            return 0;
        int i;
        if ("s".equalsIgnoreCase(as[0]))
            i = 1;
        else if ("g".equalsIgnoreCase(as[0]))
            i = 2;
        else if ("t".equalsIgnoreCase(as[0]))
            i = 5;
        else if ("p".equalsIgnoreCase(as[0]))
            i = 3;
        else
            i = 0;
        return i;
    }

    /**
     * Builds letter, then "-m" or "-y", then "-a", then the product's suffix. A t plan also gets
     * "f" while no user exists, e.g. a monthly t plan becomes "t-m-a" plus the t suffix plus "f".
     */
    public String getPlanCode(String s) {
        String planCode;
        if (SkuUtils.isSPlan(s)) {
            planCode = "s";
        } else if (SkuUtils.isGPlan(s)) {
            planCode = "g";
        } else if (SkuUtils.isTPlan(s)) {
            planCode = "t";
        } else if (SkuUtils.isPPlan(s)) {
            planCode = "p";
        } else if (SkuUtils.isRPlan(s)) {
            planCode = "r";
        } else {
            planCode = "s-m-a";
        }
        if (SkuUtils.isMonthly(s)) {
            planCode += "-m";
        } else {
            planCode += "-y";
        }
        planCode += "-a";
        if (SkuUtils.isSPlan(s)) {
            planCode += SkuUtils.S_PLAN_SUFFIX;
        } else if (SkuUtils.isGPlan(s)) {
            planCode += SkuUtils.G_PLAN_SUFFIX;
        } else if (SkuUtils.isTPlan(s)) {
            planCode += SkuUtils.T_PLAN_SUFFIX;
        } else if (SkuUtils.isPPlan(s)) {
            planCode += SkuUtils.P_PLAN_SUFFIX;
        }
        if (SkuUtils.isTPlan(s) && RecurlyManager.needsUserCreation()) {
            planCode += "f";
        }
        return planCode;
    }

    /**
     * Uses the first three characters of the plan code as the key: "g-y-a…" gives "g-y", index 2,
     * so "US$49.99"; an unknown key falls back to index 0, "US$0".
     */
    public String getPriceText(String plan) {
        String code = getPlanCode(plan).substring(0, 3);
        int pos = Arrays.asList(planKeys).indexOf(code);
        if (pos < 0) {
            pos = 0;
        }
        return "US$" + planPrices[pos];
    }

    /**
     * Accepts only the payment-result link whose account parameter equals the last signed-in
     * email; a missing parameter compares unequal and is rejected.
     */
    public boolean isPaymentResult(Uri uri) {
        if (!uri.toString().startsWith("exampleapp:/payment_result?"))
            return false;
        String serverParam = uri.getQueryParameter("account");
        String lastEmail = AppPrefs.getLastEmail();
        if (!lastEmail.equals(serverParam))
            return false;
        return true;
    }

    /**
     * Each error raises retryCount; from the fourth error on nothing is resent. Only err "1"
     * resends the stored request, after 3 seconds, so at most three resends follow per query.
     */
    void handleQueryError(String err) {
        Analytics.logError("ERR_RECURLY", "QueryError" + err);
        retryCount = retryCount + 1;
        if (retryCount > 3)
            return;
        if ("1".equals(err))
            handler.postDelayed(new Runnable() {
                public void run() {
                    Analytics.logEventDetail("QUERY_RECURLY", "Err1");
                    RequestManager.getInstance().add(queryRequest);
                }
            }, 3000L);
    }

    public void payWithRecurly(Activity activity, String s) {
        payWithRecurly(activity, s, false);
    }

    /**
     * Trial products first show the agreement unless the flag says it was accepted. Opening the
     * page marks the payment in progress and records the plan code for recordPendingPurchase.
     */
    public void payWithRecurly(Activity activity, String s, boolean flag) {
        if (BillingManager.isTrialProduct(s) && !flag) {
            showTrialAgreement(activity, s);
            return;
        }
        String planCode = getPlanCode(s);
        Logger.log("payWithRecurly: " + planCode);
        String url = "https://billing.app.example/subscribe/" + planCode +  "?email=" + AppPrefs.getLastEmail() +
                "&first_name=" + UrlUtils.encode(AppPrefs.getUserFirstName()) +
                "&last_name=" + UrlUtils.encode(AppPrefs.getUserLastName());
        payInProgress = true;
        pendingPlan = planCode;
        GoogleOAuth.openInChromeTab(activity, url, "Recurly");
    }

    /**
     * Same random-server-plus-fallback pattern as startCreateUser, applied to the plan query.
     */
    public void startQueryUser(String s) {
        boolean flag;
        flag = random.nextBoolean();
        queryUserPlan(flag, s);
        cancelQueryRetry();
        queryRetry = new QueryRetryTask(!flag);
        handler.postDelayed(queryRetry, getRetryDelay());
    }

    /**
     * A missing "manageable" is stored as 1. A manage URL that differs from the stored one is
     * saved and UserChangedEvent is posted.
     */
    void applyUserPlan(JSONObject json) {
        AppPrefs.putString("PREF_RECURLY_LICENSE", json.optString("code"));
        AppPrefs.putInt("PREF_RECURLY_MANAGABLE", json.optInt("manageable", 1));

    String manageUrl = getManageUrl();

        String url = json.optString("url");
        if (!manageUrl.equals(url)) {
            Logger.log("recurly manage url changed");
            AppPrefs.putString("PREF_RECURLY_MANAGE_URL", url);
            EventBus.post(new UserChangedEvent());
        }
        // expire_date is in seconds and is multiplied to milliseconds before formatting; an absent
        // value gives 0, the epoch.
        AppPrefs.putString("PREF_PLAN_EXPIRED_DATE", DateFormatter.format(json.optLong("expire_date") * 1000L, "yyyy.MM.dd"));
    }

    int getRetryDelay() {
        return 5000;
    }

    /**
     * true selects the main host and false the second one; the fallback tasks pass the opposite
     * flag.
     */
    String getServerUrl(boolean flag) {
        if (flag)
            return "https://user.app.example";
        else
            return "https://user2.app.example";
    }

    /**
     * The negation of hasRecurlyUser; getPlanCode uses it to add "f" to t plans.
     */
    public static boolean needsUserCreation() {
        boolean flag;
        if (!hasRecurlyUser())
            flag = true;
        else
            flag = false;
        return flag;
    }

}
