/*
 * Robolectric tests of the main activity's page at tab index 1. Each test builds MainActivity on
 * that tab, taps rows in the page's view and reads which activity, action or dialog each tap
 * produced. The @Before hook clears any purchase and sets a nickname, so every test starts unpaid
 * with a known device name. open() must run after a test has granted permissions, registered or
 * written flags, because the page reads them while it is built. Both tap helpers drain the looper
 * with AppSession.idle() before reading started intents, so a click's queued work has run first.
 */
package com.elrolix.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.elrolix.billing.BillingManager;
import com.elrolix.billing.SubscriptionActivity;
import com.elrolix.main.MainActivity;
import com.elrolix.main.TVCaptureActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.call.AppPrefs;
import app.core.AppComponents;
import app.navigation.Navigator;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Set only by open(); helpers that read it fail if a test calls them before open().
     */
    MainActivity main;
    /**
     * Root view of page 1, taken once in open(); every row is found inside it by id.
     */
    View page;

    @Before
    public void unpaid() {
        // Passing null clears any purchase left by an earlier test, so plan-gated rows start in
        // their upsell state.
        BillingManager.getInstance().setPurchase((Purchase) null);
        // The device-name row is expected to show this value in theRowsOpenWhatTheyName.
        AppPrefs.setNickname("Porch");
    }

    void open() {
        // setup() runs the activity through create, start and resume, so the page's view exists
        // when getPage(1) is read on the next line.
        main = Robolectric.buildActivity(MainActivity.class, Navigator.createMainIntentWithTab(AppSession.app(), 1)).setup().get();
        page = main.getPage(1).getView();
    }

    /** Taps a row and lets the tap's debounce end. */
    String tap(int id) {
        page.findViewById(id).performClick();
        AppSession.idle();
        // Taking the next started intent also removes it from the queue, so consecutive taps each
        // see only their own launch.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Returns the target class name for explicit intents and the action for implicit ones such
        // as a VIEW intent. A tap that started nothing yields null.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    void grant(String... permissions) {
        // Grants on the application shadow, so checks made through the app context see them; call
        // it before open() for checks the page makes while it is built.
        shadowOf(AppSession.app()).grantPermissions(permissions);
    }

    @Test
    public void theRowsOpenWhatTheyName() {
        AppSession.register("carol", "secret");
        // Granting all four up front lets the detection and connectivity taps start their screens
        // directly instead of asking for permissions first.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        open();

        assertEquals("Porch", ((TextView) page.findViewById(R.id.device_name_tv)).getText().toString());
        assertEquals("carol", ((TextView) page.findViewById(R.id.username_tv)).getText().toString());
        // With the purchase cleared in unpaid(), this row carries the upgrade text rather than the
        // manage text seen after setPaid.
        assertEquals(main.getString(R.string.me_upgrade), ((TextView) page.findViewById(R.id.upgrade_tv)).getText().toString());
        assertEquals(SubscriptionActivity.class.getName(), tap(R.id.subscription));
        assertEquals(DetectionActivity.class.getName(), tap(R.id.detection));
        assertEquals(AdvancedSettingsActivity.class.getName(), tap(R.id.advanced));
        assertEquals(ConnectivityActivity.class.getName(), tap(R.id.connectivity));
        page.findViewById(R.id.qrcode).performClick();
        AppSession.idle();
        // The scan row starts its activity for a result, so it is read from the for-result queue;
        // tap() only reads plain starts.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(TVCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Pins the request code that the result handling is expected to match.
        assertEquals(4000, scan.requestCode);
        // Place alerts need a plan from titanium up: the plans open on that plan.
        page.findViewById(R.id.geofencing).performClick();
        AppSession.idle();
        Intent plans = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        // Reading with a default of 0 means a missing extra fails the check instead of matching by
        // chance.
        assertEquals(3, plans.getIntExtra("com.HomeSafe.EXTRA_PLAN", 0));
    }

    /** Taps detection and answers the system's permission screen. */
    void tapDetectionAndAnswer(int answer) {
        page.findViewById(R.id.detection).performClick();
        AppSession.idle();
        // The permission request is a for-result start whose intent carries the requested names;
        // those names are reused to build the answer.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Drains plain starts queued alongside the request, so a later getNextStartedActivity sees
        // only what follows the answer.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the system's permission screen
        }
        // Only a grant changes the app's permission state; on a refusal the permissions stay
        // denied, so a later tap asks again.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            grant(names);
        }
        // The results array has two entries, one per name, which assumes detection asks for
        // exactly two permissions.
        Intent answered = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer, answer});
        // Delivers the answer as the result of the exact request intent, which routes it to the
        // page's permission callback.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, answered);
        AppSession.idle();
    }

    @Test
    public void detectionWaitsForTheGrantAndARefusalSaysWhy() {
        open();
        tapDetectionAndAnswer(PackageManager.PERMISSION_DENIED);
        // After a refusal nothing is launched; instead a fragment tagged "permission" is added to
        // the page's fragment manager.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNotNull(main.getPage(1).getParentFragmentManager().findFragmentByTag("permission"));

        // The refusal granted nothing, so this second tap asks again; this time the names are
        // granted before the answer is sent.
        tapDetectionAndAnswer(PackageManager.PERMISSION_GRANTED);
        assertEquals(DetectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationHistoryNeedsAPlanAndThenItsSwitchStoresTheSetting() throws Exception {
        // Location history also needs these permissions and an enabled GPS provider; once both are
        // set, the plan is the only remaining gate.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf((LocationManager) AppSession.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        open();
        // Unpaid, the row opens the subscription screen and leaves the stored setting off.
        assertEquals(SubscriptionActivity.class.getName(), tap(R.id.location_history));
        assertFalse(AppComponents.getInstance().isEnabled());

        // The plan changes after the page is built; the upgrade row's text changing shows the page
        // reacts without being reopened.
        AppSession.setPaid("platinum_monthly");
        assertEquals(main.getString(R.string.me_manage), ((TextView) page.findViewById(R.id.upgrade_tv)).getText().toString());
        // Paid, the tap starts nothing and switches the stored setting on instead.
        assertNull(tap(R.id.location_history));
        assertTrue(AppComponents.getInstance().isEnabled());
    }

    @Test
    public void tipBuzzAndPromotionRowsFollowTheirFlags() {
        // The flags go into the "remote_config" preferences before open(), so the page reads them
        // while building its rows.
        AppSession.app().getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putBoolean("promoteTeamLink", true).putBoolean("connectivityDialog", true).commit();
        open();

        assertEquals(View.VISIBLE, page.findViewById(R.id.ads_area).getVisibility());
        assertEquals(main.getString(R.string.ads_title_teamlink), ((TextView) page.findViewById(R.id.ads_title)).getText().toString());
        // The promotion row fires an implicit VIEW intent, so tap() returns its action rather than
        // a class name.
        assertEquals(Intent.ACTION_VIEW, tap(R.id.ads_area));
        // Closing hides the row and stores PREF_ADS_CLOSED, checked below, so the close is
        // remembered.
        tap(R.id.ads_close_bt);
        assertEquals(View.GONE, page.findViewById(R.id.ads_area).getVisibility());
        assertTrue(AppPrefs.getPrefs().getBoolean("PREF_ADS_CLOSED", false));

        // The flag turns connectivity help into a dialog.
        assertNull(tap(R.id.connectivity));
        // getLatestDialog returns the most recent dialog shown from anywhere, so this relies on
        // the connectivity tap being the last thing to show one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(View.VISIBLE, page.findViewById(R.id.tip_buzz_area).getVisibility());
        // The tip row's own button hides it; no activity needs to start for this check.
        tap(R.id.bt_tip_buzz);
        assertEquals(View.GONE, page.findViewById(R.id.tip_buzz_area).getVisibility());
    }
}
