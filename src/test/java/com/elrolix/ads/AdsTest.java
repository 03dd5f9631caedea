package com.elrolix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.quarinor.base.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        ShadowLog.clear();
    }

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
        AppSession.app().getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putLong("show_ads", 2).commit();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        AppSession.idle();
        assertEquals(1, logged("Ads: on App Start"));
        assertEquals(1, logged("Ads: Can not show open, fetch new"));
        assertEquals(1, logged("Ads: onAppOpenAdFailedToLoad"));

        AdsManager.getInstance().init(screen.get());
        AppSession.idle();
        AdsManager.getInstance().showInterstitial();
        AppSession.idle();
        assertEquals(2, logged("AD_INTERSTITIAL_REQUEST"));
        assertEquals(2, logged("Ads: _interListener onAdFailedToLoad"));
        assertEquals(0, logged("AD_INTERSTITIAL_SHOWN"));
        assertFalse(screen.get().isFinishing());

        // Back in the foreground on a paid plan: no ad of either kind is asked for.
        screen.pause().stop();
        AppSession.advance(1000);
        AppSession.setPaid("gold_monthly");
        ShadowLog.clear();
        screen = Robolectric.buildActivity(Activity.class).setup();
        AdsManager.getInstance().init(screen.get());
        AdsManager.getInstance().showInterstitial();
        AppSession.idle();
        assertEquals(1, logged("Ads: on App Start"));
        assertEquals(0, logged("Ads: Can not show open"));
        assertEquals(0, logged("AD_INTERSTITIAL_REQUEST"));
    }
}
