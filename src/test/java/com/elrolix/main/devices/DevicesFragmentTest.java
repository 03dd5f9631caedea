/*
 * The devices page is tested with devices registered through DeviceManager. Rows are sorted by
 * name, a tap starts a call, a long press opens ConfigActivity, and on the free plan the second
 * row is locked behind SubscriptionActivity. Separate tests cover a paid plan keeping the tapped
 * row highlighted after a license refresh, the empty view when only this phone's own document
 * exists, and the tip row after a single device.
 */
package com.elrolix.main.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.elrolix.billing.BillingManager;
import com.elrolix.billing.SubscriptionActivity;
import com.elrolix.call.CallActivity;
import com.elrolix.main.MainActivity;
import com.elrolix.main.overlay.CrossPlatformTipView;
import com.elrolix.remote.ConfigActivity;
import com.quarinor.base.AppSession;
import com.quarinor.base.VieApplication;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.call.AppPrefs;
import app.call.DeviceManager;
import cloud.CloudStore;

@RunWith(RobolectricTestRunner.class)
public class DevicesFragmentTest {
    MainActivity main;
    ListView list;

    /**
     * Clearing devices and the purchase keeps a device or plan left by another test from changing
     * counts or locks.
     */
    @Before
    public void logIn() {
        DeviceManager.getInstance().clear();
        BillingManager.getInstance().setPurchase((Purchase) null);
        AppSession.register("bob", "hunter2");
        AppSession.logIn();
    }

    void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.getPage(0).getView().findViewById(R.id.device_list);
        shadowOf(list).populateItems();
    }

    String name(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.device_name)).getText().toString();
    }

    /**
     * The row index is passed as both position and id.
     */
    void tap(int row) {
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void devicesAreListedByNameATapCallsALongPressOpensSettingsAndTheFreePlanLocksTheSecond() {
        // Devices are registered out of order, and the list shows them sorted by the second
        // argument. On the free plan the second row reads device_locked.
        DeviceManager.getInstance().register("cam-b", "Beta");
        DeviceManager.getInstance().register("cam-a", "Alpha");
        open();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alpha", name(0));
        assertEquals("Beta", name(1));
        assertEquals(main.getString(R.string.device_locked), ((TextView) list.getChildAt(1).findViewById(R.id.device_state)).getText().toString());

        tap(0);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // The call intent carries the Device registered as "cam-a", the one shown as Alpha.
        assertEquals("cam-a", ((Device) call.getParcelableExtra("com.HomeSafe.EXTRA_CONTACT")).name);

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertEquals(ConfigActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Tapping the locked row opens the plans instead of a call.
        tap(1);
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidPlanOpensMoreDevicesAndTheSelectionOutlivesARefresh() throws Exception {
        // With gold_monthly the second row calls.
        AppSession.setPaid("gold_monthly");
        DeviceManager.getInstance().register("cam-a", "Alpha");
        DeviceManager.getInstance().register("cam-b", "Beta");
        open();

        tap(1);
        assertEquals(CallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the license refresh and a repopulate, the tapped row keeps a colour background and
        // the other row has none.
        BillingManager.getInstance().updateLicense();
        AppSession.idle();
        shadowOf(list).populateItems();
        assertTrue(list.getChildAt(1).getBackground() instanceof ColorDrawable);
        assertNull(list.getChildAt(0).getBackground());
    }

    @Test
    public void onlyThisPhonesOwnDocumentShowsTheEmptyView() {
        // With no registered devices the store holds only this phone's document, keyed by the
        // login JID and named with the nickname, and the empty view still shows.
        open();
        assertEquals(1, CloudStore.get().getDevices().size());
        assertEquals(AppPrefs.getNickname(), CloudStore.get().getDevice(VieApplication.getLoginJid()).getString("dname"));
        assertEquals(View.VISIBLE, main.getPage(0).getView().findViewById(R.id.empty_vw).getVisibility());
    }

    @Test
    public void oneDeviceShowsTheTip() {
        // A device registered after the page opened appears only after onResume and a repopulate.
        // It hides the empty view and puts the tip row after it at index 1.
        open();
        DeviceManager.getInstance().register("cam-a", "Alpha");
        main.getPage(0).onResume();
        shadowOf(list).populateItems();
        assertEquals(View.GONE, main.getPage(0).getView().findViewById(R.id.empty_vw).getVisibility());
        assertTrue(list.getChildAt(1) instanceof CrossPlatformTipView);
    }
}
