/*
 * Drives the subscription screen under Robolectric. Each test registers a user with a stored email
 * and opens the screen from a blank host activity through the navigator with a plan number. It
 * then clicks views and runs the looper or the clock. The tests cover prices and the plan summary,
 * and buying through the web payment page or, once the store package is installed, through Google
 * Play. They also cover restore with nothing bought, payment result links, managing a paid plan,
 * the payment choice fragment and the cancel reasons view. Billing state is read from the
 * managers' getInstance objects after the screen acts.
 */
package com.elrolix.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.billing.RecurlyManager;
import app.call.AppPrefs;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;

/**
 * The subscription screen, opened through the app's navigator, with its payment choice and cancel
 * reasons.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    /**
     * Blank activity that launches the screen, so the started intent can be read from its shadow.
     */
    Activity host;
    /**
     * Kept so tests can deliver new intents to the same open screen.
     */
    ActivityController<SubscriptionActivity> controller;
    SubscriptionActivity screen;

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        // The stored email goes into the payment page link, and payment result links are matched
        // against it; removing it makes links be refused.
        AppPrefs.putString("email", "alice@mail.example");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** With the Play Store on the device the app pays through Google Play, else through Recurly. */
    static void installPlayStore() {
        // A bare PackageInfo carrying only the package name is enough for the shadow package
        // manager to report the store as installed.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(AppSession.app().getPackageManager()).installPackage(store);
    }

    void open(int plan) {
        Navigator.openSubscriptionPlan(host, 11, plan);
        // The screen is built from the intent the navigator started, so it gets the same extras a
        // real launch would.
        controller = Robolectric.buildActivity(SubscriptionActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screen = controller.get();
        AppSession.idle();
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks a view and lets the main looper run, which also lets the next bound click through. */
    void click(int id) {
        screen.findViewById(id).performClick();
        AppSession.idle();
    }

    String cell(int id) {
        // Plan options keep their price in a child view with id text, so the lookup goes one level
        // into the option.
        return ((TextView) screen.findViewById(id).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void showsThePricesTheFreePlanAndTheAskedPlan() {
        // Plan 2 opens on the Gold Yearly summary, and clicking the monthly gold option replaces
        // it.
        open(2);
        assertEquals("Subscription", screen.getSupportActionBar().getTitle().toString());
        assertEquals("alice", text(R.id.toolbar_user));
        assertEquals("Free", text(R.id.current_plan_tv));
        assertEquals("US$159.99", cell(R.id.radio_yearly_platinum));
        assertEquals("US$5.99", cell(R.id.radio_monthly_gold));
        assertEquals("Gold Yearly plan", text(R.id.subSummary1));

        click(R.id.radio_monthly_gold);
        assertEquals("Gold Monthly plan", text(R.id.subSummary1));
    }

    @Test
    public void buyGoesToThePaymentPageOrToGooglePlay() {
        open(0);
        // Without the store package, buy opens the web payment page with the stored email in its
        // query and flags a payment in progress.
        click(R.id.purchase_btn);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://billing.app.example/subscribe/p-y-a?email=alice@mail.example"));
        assertTrue(RecurlyManager.getInstance().payInProgress);

        // With the store present, the same button goes to Play billing, which reports itself
        // unavailable here: a toast shows and the plan level stays 0.
        installPlayStore();
        click(R.id.purchase_btn);
        assertEquals(screen.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BillingManager.getInstance().getPlanLevel());
    }

    @Test
    public void restoreWithNothingBoughtSaysSoAndLeavesTheUserUnpaid() {
        installPlayStore();
        open(0);
        click(R.id.restore_bt);
        // Moving the clock 7000 ms lets the restore run to its end, so its dialog is up before it
        // is read.
        AppSession.advance(7000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.restore_failed_text), message.getText().toString());
        assertEquals(0, BillingManager.getInstance().getPlanLevel());
        assertEquals("Free", text(R.id.current_plan_tv));
    }

    @Test
    public void aPaymentResultLinkIsHeldUntilTheServerConfirmsIt() {
        open(0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp:/payment_result?account=alice@mail.example&plan=t-y-a"));
        // The link must resolve to this screen through the manifest, or the screen could not
        // receive it as a new intent.
        assertEquals(SubscriptionActivity.class.getName(),
                screen.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        controller.newIntent(link);
        // A link for the stored account thanks the user, flags a purchase and closes the screen,
        // but it does not grant the plan.
        assertEquals(screen.getString(R.string.thanks_for_purchase_plan), ShadowToast.getTextOfLatestToast());
        assertTrue(BillingManager.getInstance().isPurchasing());
        assertTrue(screen.isFinishing());

        // After 10 s the server has been queried; the pattern accepts either flag value. The plan
        // is still 0, and five minutes (5 * 60_000 ms) later the purchase flag clears.
        AppSession.advance(10_000);
        boolean queried = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeSafe")) {
            queried |= item.msg.matches("queryUserPlan main server (true|false) purchase");
        }
        assertTrue(queried);
        assertEquals(0, BillingManager.getInstance().getPlanLevel());
        AppSession.advance(5 * 60_000);
        assertFalse(BillingManager.getInstance().isPurchasing());
    }

    @Test
    public void withNoStoredEmailAPaymentLinkIsRefusedAsAnotherAccountsLinkIs() {
        // apply writes asynchronously, but in-memory preferences see the removal at once, so the
        // screen opened next has no email.
        AppPrefs.getPrefs().edit().remove("email").apply();
        open(0);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp:/payment_result?account=alice@mail.example&plan=t-y-a")));
        // No toast and no purchase flag means the link was refused.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.getInstance().isPurchasing());
        // A refused link closes the screen, as one for another account does.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPaidPlanIsCurrentAndManagedInTheStore() throws Exception {
        open(0);
        click(R.id.manage_btn);
        // On the free plan, manage opens the web account page.
        assertEquals("https://billing.app.example/account/", shadowOf(screen).getNextStartedActivity().getDataString());

        // Setting a paid plan updates the open screen without reopening it. The plan text and icon
        // change, and manage now opens the store subscriptions page for that product and this
        // package.
        AppSession.setPaid("titanium_yearly");
        assertEquals("Titanium", text(R.id.current_plan_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.plan_icon).getVisibility());
        click(R.id.manage_btn);
        assertEquals("https://play.google.com/store/account/subscriptions?sku=titanium_yearly&package=net.homesafe",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePaymentChoiceOffersGooglePlayAndTheCardPayment() {
        open(0);
        SelectPaymentFragment choice = new SelectPaymentFragment();
        Bundle args = new Bundle();
        args.putString("productId", "gold_monthly");
        // The fragment reads its product from productId, so the arguments must be set before it is
        // shown.
        choice.setArguments(args);
        FragmentNavigator.showFragment(screen, choice);
        AppSession.idle();

        // With no Play billing here, the card price is shown too.
        assertEquals("Gold Monthly\n(US$5.99) month", text(R.id.plan_text));
        assertEquals(View.GONE, screen.findViewById(R.id.platinum_promo).getVisibility());

        // The Play button toasts as buy does, and the other option opens the payment page for this
        // product.
        click(R.id.pay_play);
        assertEquals(screen.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        click(R.id.pay_other);
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("https://billing.app.example/subscribe/g-m-a?"));
    }

    @Test
    public void cancelReasonsReturnTheChosenOne() {
        open(0);
        CancelReasonsView reasons = new CancelReasonsView(screen, null);
        // A new view starts on the index held in the class's static field.
        assertEquals(CancelReasonsView.selectedIndex, reasons.getSelected());
        RadioGroup group = reasons.findViewById(R.id.res_group);
        ((RadioButton) group.getChildAt(CancelReasonsView.defaultReasonIndex)).setChecked(true);
        // Checking the button at defaultReasonIndex makes getSelected report 4.
        assertEquals(4, reasons.getSelected());

        // The payment link opens the payment-fix page taken from resources.
        reasons.findViewById(R.id.payment_tv).performClick();
        AppSession.idle();
        assertEquals(screen.getString(R.string.google_fix_payment_link), shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
