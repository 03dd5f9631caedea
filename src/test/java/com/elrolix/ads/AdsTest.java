/*
 * Runs the main screen under Robolectric with the remote config value show_ads set to 2, and
 * follows the ad flow by counting HomeSafe log lines. At start an app-open ad is fetched and fails
 * to load. The interstitial is requested once when the screen loads and again after a call
 * returns, and it is never shown. After the plan becomes paid and the screen is built again, the
 * start is still logged but no ad of either kind is requested.
 */
package com.elrolix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.elrolix.main.MainActivity;
import com.elrolix.main.devices.Device;
import com.quarinor.base.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.navigation.Navigator;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        // Clearing the log makes every count below start from zero for this test.
        ShadowLog.clear();
    }

    /**
     * Matches by substring, so one entry can count for several shorter texts, and the exact counts
     * asserted depend on this.
     */
    private static int logged(String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeSafe")) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void unpaidUserIsAskedForAdsThatNeverComePaidUserForNone() throws Exception {
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // commit writes synchronously, so the value is in place before the activity reads it.
        AppSession.app().getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putLong("show_ads", 2).commit();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        AppSession.idle();
        assertEquals(1, logged("Ads: on App Start"));
        assertEquals(1, logged("Ads: Can not show open, fetch new"));
        assertEquals(1, logged("Ads: onAppOpenAdFailedToLoad"));
        // The main screen loads the interstitial, and shows it when a call comes back.
        assertEquals(1, logged("AD_INTERSTITIAL_REQUEST"));
        backFromACall(screen.get());
        // The second request follows the call's result; both loads fail, so no interstitial
        // appears and the screen stays open.
        assertEquals(2, logged("AD_INTERSTITIAL_REQUEST"));
        assertEquals(2, logged("Ads: _interListener onAdFailedToLoad"));
        assertEquals(0, logged("AD_INTERSTITIAL_SHOWN"));
        assertFalse(screen.get().isFinishing());

        // Back in the foreground on a paid plan: no ad of either kind is asked for.
        screen.pause().stop();
        AppSession.advance(1000);
        AppSession.setPaid("gold_monthly");
        // Clearing again makes the counts below cover only the paid start.
        ShadowLog.clear();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        backFromACall(screen.get());
        assertEquals(1, logged("Ads: on App Start"));
        // This shorter text would also match the earlier fetch message, so a count of zero rules
        // that message out too.
        assertEquals(0, logged("Ads: Can not show open"));
        assertEquals(0, logged("AD_INTERSTITIAL_REQUEST"));
    }

    /**
     * Starts a call for a result through the navigator, then feeds the started intent back as
     * RESULT_CANCELED, the code a stopped call screen returns. idle then lets the main screen
     * react.
     */
    private static void backFromACall(MainActivity main) {
        Navigator.openCall(main, new Device());
        Intent call = shadowOf(main).peekNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(call, Activity.RESULT_CANCELED, null);
        AppSession.idle();
    }
}
