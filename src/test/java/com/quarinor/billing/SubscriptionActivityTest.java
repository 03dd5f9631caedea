/*
 * Opens the subscription screen for an account with no purchase and checks its title, current plan
 * and offered plan. Tapping purchase must open the payment page for the offered plan.
 */
package com.quarinor.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.call.AppPrefs;

/**
 * The second copy of the subscription screen, on the same billing helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Test
    public void showsTheFreePlanAndBuysOnThePaymentPage() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        // An email is stored for the account before the screen opens.
        AppPrefs.putString("email", "alice@mail.example");
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // setup brings the activity to resumed, and idling runs the work it posted before the
        // views are read.
        AppSession.idle();

        assertEquals("Subscription", screen.getSupportActionBar().getTitle().toString());
        // With no purchase recorded, the current plan shows as Free.
        assertEquals("Free", ((TextView) screen.findViewById(R.id.current_plan_tv)).getText().toString());
        assertEquals("Platinum Yearly plan", ((TextView) screen.findViewById(R.id.subSummary1)).getText().toString());

        screen.findViewById(R.id.purchase_btn).performClick();
        AppSession.idle();
        // The page is opened as an activity whose data is the subscribe address for the offered
        // plan, with query parameters following it.
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("https://billing.app.example/subscribe/p-y-a?"));
    }
}
