/*
 * Opens the debug screen and checks its list of tools by the labels of the rows the recycler view
 * has laid out. The tests tap tools by label and read back the toast each one shows or the
 * activity it starts. They also exercise the message-delay table tools and the device info page.
 * Rows can only be found after setUp has measured and laid out the list.
 */
package com.quarinor.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolix.debug.DeviceInfoFragment;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.navigation.FragmentNavigator;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    /**
     * The screen under test, built and resumed in setUp.
     */
    private DebugActivity debug;
    /**
     * The tools list; its children are only bound after the measure and layout in setUp.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        AppSession.idle();
        list = debug.findViewById(R.id.recyclerView);
        // Without a measure and layout the recycler view has no children; 5000 px tall is enough
        // to bind all eleven rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /**
     * Searches the bound rows for an exact label and fails the test if none matches.
     */
    private TextView option(String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.debug_tv);
            if (label.equals(row.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /**
     * Returns the latest toast text, which is left over from an earlier tap if this option shows
     * none.
     */
    private String tap(String label) {
        option(label).performClick();
        AppSession.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsTheOptionsAndEachDoesItsJob() {
        assertEquals("Debug", debug.getSupportActionBar().getTitle());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.debug_tv)).getText().toString());
        }
        // Eleven tools, compared in the order they are listed.
        assertEquals(List.of("Force Crash", "Query Purchases", "Mediation Test", "startVoiceAssist",
                "startGoogleVoiceSearch", "Is Xiaomi", "Add Data to MessageDelay DB",
                "Show Data Size of MessageDelay DB", "Remove MessageDelay timeout data", "Clear MessageDelay",
                "Clear Notify"), labels);

        assertEquals("false", tap("Is Xiaomi"));
        tap("startGoogleVoiceSearch");
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, shadowOf(debug).getNextStartedActivity().getAction());
        // The crash option throws straight out of the click.
        assertThrows(RuntimeException.class, () -> option("Force Crash").performClick());
    }

    @Test
    public void messageDelayToolsFillCountAndClearTheTable() {
        tap("Add Data to MessageDelay DB");
        // Adding fills the table with 30 rows.
        assertEquals("Message Delay data Size:30", tap("Show Data Size of MessageDelay DB"));
        // Test rows are an hour apart from now back; those older than a day are timed out.
        tap("Remove MessageDelay timeout data");
        // Removing timed-out rows leaves 24, so 6 are dropped.
        assertEquals("Message Delay data Size:24", tap("Show Data Size of MessageDelay DB"));
        tap("Clear MessageDelay");
        assertEquals("Message Delay data Size:0", tap("Show Data Size of MessageDelay DB"));
    }

    @Test
    public void deviceInfoShowsThisDevice() {
        // A resolution message from a peer gives the device info a last received video resolution.
        AppSession.engine().deliverMessage("alice@xmpp.service.example/viewer", "videoresolution640x480");
        AppSession.idle();
        FragmentNavigator.pushFragment(debug, new DeviceInfoFragment());
        AppSession.idle();
        String info = ((TextView) debug.findViewById(R.id.info_tv)).getText().toString();
        DisplayMetrics screen = debug.getResources().getDisplayMetrics();
        // Passing the whole text as the assert message shows it on failure.
        assertTrue(info, info.startsWith("User: alice\n"));
        assertTrue(info, info.contains("Device: " + Build.MANUFACTURER + " " + Build.MODEL));
        assertTrue(info, info.contains("Screen resolution: " + screen.widthPixels + "x" + screen.heightPixels));
        // The resolution is shown as width x height followed by a line break.
        assertTrue(info, info.contains("Last received video resolution: 640x480\n"));
    }
}
