package com.elrolix.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import app.call.AppPrefs;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;

/**
 * The payment choice for one product and the cancel-reason list, on the subscription screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPaymentTest {
    SubscriptionActivity screen;

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppPrefs.putString("email", "alice@mail.example");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openSubscription(host, 1);
        screen = Robolectric.buildActivity(SubscriptionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        AppSession.idle();
    }

    @Test
    public void offersGooglePlayAndTheCardPaymentForTheProduct() {
        SelectPaymentFragment choice = new SelectPaymentFragment();
        Bundle args = new Bundle();
        args.putString("productId", "gold_monthly");
        choice.setArguments(args);
        FragmentNavigator.showFragment(screen, choice);
        AppSession.idle();

        // With no Play billing here, the card price is shown too.
        assertEquals("Gold Monthly\n(US$5.99) month", ((TextView) screen.findViewById(R.id.plan_text)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.platinum_promo).getVisibility());

        click(R.id.pay_play);
        assertEquals(screen.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        click(R.id.pay_other);
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().startsWith("https://billing.app.example/subscribe/g-m-a?"));
    }

    @Test
    public void cancelReasonsReturnTheChosenOne() {
        CancelReasonsView reasons = new CancelReasonsView(screen, null);
        assertEquals(CancelReasonsView.selectedIndex, reasons.getSelected());
        RadioGroup group = reasons.findViewById(R.id.res_group);
        ((RadioButton) group.getChildAt(CancelReasonsView.defaultReasonIndex)).setChecked(true);
        assertEquals(4, reasons.getSelected());

        reasons.findViewById(R.id.payment_tv).performClick();
        AppSession.idle();
        assertEquals(screen.getString(R.string.google_fix_payment_link), shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
