/*
 * Robolectric tests of ConfigActivity, started for a result from a plain host Activity through
 * Navigator.openConfig for a device bound to GARAGE. open() builds the screen from that intent and
 * idles, so its opening status request has been sent. sent() then lists, in order, every message
 * the screen sent to that peer, which is how taps are checked. Plan-gated rows are tested unpaid
 * and with a titanium plan set before open(). The schedule row is tested on its own by building
 * TimeSettingContainer on the host.
 */
package com.elrolix.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elrolix.billing.SubscriptionActivity;
import com.elrolix.geofencing.GeoFencingActivity;
import com.elrolix.main.devices.Device;
import com.elrolix.main.settings.CheckedTextRow;
import com.kyleduo.switchbutton.SwitchButton;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import app.navigation.Navigator;

/**
 * The settings screen of another of the user's devices, opened the way the device list opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    static final String GARAGE = "alice@xmpp.service.example/garage";

    /**
     * A bare Activity used only to start ConfigActivity and as the context for the standalone time
     * row.
     */
    Activity host;
    ConfigActivity config;

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppSession.logIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    void open() {
        Device garage = new Device();
        garage.name = "Garage";
        garage.jid = GARAGE;
        Navigator.openConfig(host, garage);
        // Navigator starts the screen for a result, so the intent is read from the for-result
        // queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        config = Robolectric.buildActivity(ConfigActivity.class, intent).setup().get();
        AppSession.idle();
    }

    /**
     * Rows share child ids such as toggle and sub_icon, so the child is looked up inside the given
     * row.
     */
    View row(int id, int child) {
        return config.findViewById(id).findViewById(child);
    }

    List<String> sent() {
        return AppSession.engine().getSentMessages(GARAGE);
    }

    Intent nextStarted() {
        return shadowOf(config).getNextStartedActivity();
    }

    @Test
    public void ringsTheDeviceAndSwitchesItsDetection() {
        open();
        assertEquals(config.getString(R.string.settings_for, "Garage"), config.getSupportActionBar().getTitle().toString());
        // The device is asked for its monitor state, and its answer sets the switch.
        assertEquals("requestlmstatus", sent().get(0));
        SwitchButton detection = (SwitchButton) row(R.id.control_detection, R.id.toggle);
        assertFalse(detection.isChecked());
        AppSession.engine().deliverMessage(GARAGE, "sendlmstatus 1:0");
        // The switch reflects the delivered answer only after the looper has run.
        AppSession.idle();
        assertTrue(detection.isChecked());

        detection.performClick();
        // Each tap appends one message after the opening request, hence indexes 1 and 2: switching
        // off sends "disablelm" and ringing sends "firealarm".
        assertEquals("disablelm", sent().get(1));
        config.findViewById(R.id.ring).performClick();
        assertEquals("firealarm", sent().get(2));
    }

    @Test
    public void theScreenShowsOnlyTitledRows() {
        open();
        // Walks every sibling of screen_off_cb and requires each visible CheckedTextRow to have a
        // non-empty title; hidden rows are skipped.
        ViewGroup rows = (ViewGroup) config.findViewById(R.id.screen_off_cb).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof CheckedTextRow && row.getVisibility() == View.VISIBLE) {
                assertFalse(((TextView) row.findViewById(R.id.title_tv)).getText().toString().isEmpty());
            }
        }
    }

    @Test
    public void planRowsOfAnUnpaidPlanLeadToTheSubscription() {
        open();
        // Unpaid, the location row shows the plan icon in place of its switch.
        assertEquals(View.VISIBLE, row(R.id.control_location, R.id.sub_icon).getVisibility());
        assertEquals(View.GONE, row(R.id.control_location, R.id.toggle).getVisibility());

        config.findViewById(R.id.control_location).performClick();
        assertEquals(SubscriptionActivity.class.getName(), nextStarted().getComponent().getClassName());
        config.findViewById(R.id.geofencing).performClick();
        Intent upsell = nextStarted();
        assertEquals(SubscriptionActivity.class.getName(), upsell.getComponent().getClassName());
        assertEquals(3, upsell.getIntExtra("com.HomeSafe.EXTRA_PLAN", 0));
        // Only the opening request was sent, so the upsell taps send nothing to the device.
        assertEquals(1, sent().size());
    }

    @Test
    public void aTitaniumPlanSharesTheLocationAndOpensPlaceAlerts() throws Exception {
        // The plan is set before open(), so the rows are built in their paid state.
        AppSession.setPaid("titanium_yearly");
        open();
        assertEquals(View.GONE, row(R.id.control_location, R.id.sub_icon).getVisibility());

        // Two taps switch location sharing on and then off, sending a request and then an
        // unrequest after the opening status request.
        config.findViewById(R.id.control_location).performClick();
        config.findViewById(R.id.control_location).performClick();
        assertEquals("requestlocation", sent().get(1));
        assertEquals("unrequestlocation", sent().get(2));

        config.findViewById(R.id.geofencing).performClick();
        assertEquals(GeoFencingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aScheduleRowEditsItsTimeThroughThePicker() {
        TimeSettingContainer start = new TimeSettingContainer(host, null);
        // The deprecated Date constructor counts years from 1900 and months from zero, so 124 is
        // 1900 + 124 and month index 2 shows as 03 in the text.
        start.setTime(new Date(124, 2, 5, 21, 5));
        TextView time = start.findViewById(R.id.time);
        assertEquals("03/05/2024 21:05", time.getText().toString());
        assertEquals(new Date(124, 2, 5, 21, 5), start.getTime());

        time.performClick();
        // Tapping the time opens a dialog whose date picker is preset from the row's time.
        DatePicker date = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker);
        assertEquals(2024, date.getYear());
        // Month index 0 shows as 01; the 21:05 time of day is kept, and the text updates without
        // the dialog being confirmed.
        date.updateDate(2025, 0, 31);
        assertEquals("01/31/2025 21:05", time.getText().toString());

        // A string that doesn't parse leaves getTime null rather than throwing.
        start.setTime("soon");
        assertNull(start.getTime());
    }
}
