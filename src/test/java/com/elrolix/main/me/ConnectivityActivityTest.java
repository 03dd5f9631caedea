/*
 * The help screen shows the whitelist steps while PowerManager reports the app is not ignoring
 * battery optimisations, and the optimisation steps once it is. The panel is chosen when the
 * activity is created, so a second activity is built after the PowerManager change.
 */
package com.elrolix.main.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;
import android.view.View;

import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityActivityTest {

    @Test
    public void anAppOffTheBatteryWhitelistGetsTheWhitelistStepsElseTheOptimisationSteps() {
        ConnectivityActivity activity = Robolectric.buildActivity(ConnectivityActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.whitelist_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.optimization).getVisibility());
        // Either way the title is me_improve_connectivity.
        assertEquals(activity.getString(R.string.me_improve_connectivity), activity.getSupportActionBar().getTitle().toString());

        PowerManager power = (PowerManager) AppSession.app().getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(AppSession.app().getPackageName(), true);
        activity = Robolectric.buildActivity(ConnectivityActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.optimization).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.whitelist_view).getVisibility());
    }
}
