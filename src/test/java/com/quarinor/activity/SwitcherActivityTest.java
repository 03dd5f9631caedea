package com.quarinor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.elrolix.billing.SubscriptionActivity;
import com.elrolix.call.CallActivity;
import com.elrolix.main.MainActivity;
import com.elrolix.main.devices.Device;
import com.quarinor.base.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.navigation.Navigator;
import p9.SwitchEvent;

@RunWith(RobolectricTestRunner.class)
public class SwitcherActivityTest {

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
    }

    /** Starts the switcher as a notification tap does and returns what it opened. */
    static Intent tap(Intent intent) {
        SwitcherActivity switcher = Robolectric.buildActivity(SwitcherActivity.class, intent).setup().get();
        assertTrue(switcher.isFinishing());
        return shadowOf(switcher).getNextStartedActivity();
    }

    private static Intent notification(int type) {
        return Navigator.createSwitcherIntent(AppSession.app()).putExtra("com.HomeSafe.EXTRA_NOTIF", type);
    }

    @Test
    public void withNoExtraOpensTheMainScreen() {
        Intent main = tap(Navigator.createSwitcherIntent(AppSession.app()));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getExtras() == null || !main.hasExtra("com.HomeSafe.EXTRA_MAIN_TAB"));
    }

    @Test
    public void routesEachNotificationType() {
        List<SwitchEvent> switches = AppSession.record(SwitchEvent.class);
        assertEquals(MainActivity.class.getName(), tap(notification(2)).getComponent().getClassName());
        assertEquals(1, switches.size());
        assertEquals(0, switches.get(0).tab);

        Intent subscription = tap(notification(1));
        assertEquals(SubscriptionActivity.class.getName(), subscription.getComponent().getClassName());

        Device device = new Device();
        device.account = "alice";
        device.deviceId = "cam1";
        Intent call = tap(notification(3).putExtra("com.HomeSafe.EXTRA_CONTACT", device));
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("cam1", ((Device) call.getParcelableExtra("com.HomeSafe.EXTRA_CONTACT")).deviceId);

        Intent link = tap(notification(3).setData(Uri.parse("exampleapp://payment_result?id=7")));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("exampleapp://payment_result?id=7", link.getDataString());
        assertEquals(1, switches.size());
    }
}
