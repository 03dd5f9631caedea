/*
 * AdvancedSettingsActivity rows write their settings to AppPrefs, and the tests read them back.
 * The HD row is gated by the plan, and an intent extra highlights it. The language chooser stores
 * and applies a locale at once. Audio-only and PIN protection are checked where they take effect:
 * in the next call and in a return to the screen.
 */
package com.elrolix.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.call.AppPrefs;
import app.call.FeatureFlags;
import app.call.ResourceUtils;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsActivityTest {

    @Test
    public void rowsStoreTheirSettingsAndTheCallScreensHdFlashMarksTheHdRow() {
        // The key_hd_flash extra paints the HD row with the hd_flash colour.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedSettingsActivity.class).putExtra("key_hd_flash", true);
        AdvancedSettingsActivity activity = Robolectric.buildActivity(AdvancedSettingsActivity.class, intent).setup().get();

        assertEquals(activity.getColor(R.color.hd_flash), ((ColorDrawable) activity._hdVideoCb.getBackground()).getColor());
        // Unpaid: the HD row offers the plans in place of its switch.
        assertEquals(View.VISIBLE, activity._hdVideoCb.findViewById(R.id.plan_icon).getVisibility());
        assertEquals(View.GONE, activity._hdVideoCb.findViewById(R.id.checkbox).getVisibility());
        // A switch stored under an earlier plan does not turn HD on.
        AppPrefs.putBoolean(FeatureFlags.KEY_HD_VIDEO, true);
        assertFalse(FeatureFlags.isHdEnabled());

        // alert_enabled defaults to true and one click clears it. mute_alert defaults to false and
        // one click sets it.
        assertTrue(AppPrefs.getPrefs().getBoolean("alert_enabled", true));
        activity._alertCb.findViewById(R.id.checkbox).performClick();
        assertFalse(AppPrefs.getPrefs().getBoolean("alert_enabled", true));
        activity._muteAlertCb.findViewById(R.id.checkbox).performClick();
        assertTrue(AppPrefs.getPrefs().getBoolean("mute_alert", false));

        activity.findViewById(R.id.view_language).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("System default", chooser.getListView().getAdapter().getItem(0));
        // Item 3 stores "de", relabels the current language as Deutsch and switches the app locale
        // without a restart.
        chooser.getListView().performItemClick(null, 3, 3);
        assertEquals("de", AppPrefs.getPrefs().getString(AdvancedSettingsActivity.KEY_LANGUAGE, ""));
        assertEquals("Deutsch", ((TextView) activity.findViewById(R.id.tv_current_language)).getText().toString());
        assertEquals("de", ResourceUtils.currentLocale().getLanguage());
    }

    @Test
    public void audioOnlyTurnsTheCallsVideoOffAndPinProtectionOffAsksNoPinOnReturn() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("bob", "hunter2");
        AppSession.setPaid("gold_monthly");
        ActivityController<AdvancedSettingsActivity> controller = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup();
        // Audio-only is switched on and PIN protection is clicked off. A PIN is then stored, and
        // the activity is cycled to a stop and back; no dialog appears.
        controller.get()._audioOnlyCb.findViewById(R.id.checkbox).performClick();
        controller.get()._pwdProtection.findViewById(R.id.checkbox).performClick();

        AppPrefs.setPasswordProtection("1234");
        controller.pause().stop().start().resume();
        assertNull(ShadowDialog.getLatestDialog());

        // After log-in, the first message of a call to a device is "disablevideosend\n", because
        // audio-only is on.
        AppSession.logIn();
        AppSession.app().startCall("bob@xmpp.service.example/garage", false);
        assertEquals("disablevideosend\n", AppSession.engine().getSentMessages("bob@xmpp.service.example/garage").get(0));
    }

    @Test
    public void aPlanWithHdUnlocksTheHdSwitch() throws Exception {
        // With titanium_monthly the plan icon is hidden. HD stays off until the switch itself is
        // clicked.
        AppSession.setPaid("titanium_monthly");
        AdvancedSettingsActivity activity = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();

        assertEquals(View.GONE, activity._hdVideoCb.findViewById(R.id.plan_icon).getVisibility());
        assertFalse(FeatureFlags.isHdEnabled());
        activity._hdVideoCb.findViewById(R.id.checkbox).performClick();
        assertTrue(FeatureFlags.isHdEnabled());
    }
}
