/*
 * Robolectric tests of the alerts page at tab index 2. The @Before hook makes async tasks run
 * inline, replaces the stored messages with three rows of known times, builds MainActivity on that
 * tab and keeps the page's list. Tests read rows through the adapter, drive the type and device
 * drop-downs and the clear-all menu, and idle the looper after each step so loads finish before
 * asserting.
 */
package com.elrolix.main.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.elrolix.main.MainActivity;
import com.elrolix.model.DaoHelper;
import com.elrolix.model.Message;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.navigation.Navigator;
import event.MessagesUpdatedEvent;
import events.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    MainActivity main;
    View page;
    ListView list;

    @Before
    public void storeAlerts() {
        // Running AsyncTasks on the calling thread lets database loads complete within
        // AppSession.idle() instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Removes rows from earlier tests so the counts start at exactly three.
        DaoHelper.get().deleteAllMessages();
        // Types by MessageTypes.names: 7 motion, 8 sound.
        DaoHelper.get().insertMessage(new Message(null, "Kitchen", 7, "", 1000L));
        // Times go in out of order (1000, 3000, 2000), so the newest-first check proves the page
        // sorts rather than keeping insertion order.
        DaoHelper.get().insertMessage(new Message(null, "Garage", 8, "", 3000L));
        DaoHelper.get().insertMessage(new Message(null, "Kitchen", 8, "", 2000L));
        main = Robolectric.buildActivity(MainActivity.class, Navigator.createMainIntentWithTab(AppSession.app(), 2)).setup().get();
        AppSession.idle();
        page = main.getPage(2).getView();
        list = page.findViewById(R.id.listview);
    }

    long time(int row) {
        return ((Message) list.getAdapter().getItem(row)).getTime();
    }

    int rows() {
        ListAdapter adapter = list.getAdapter();
        // The adapter count includes footer views, so they are subtracted: three messages plus one
        // footer give a count of 4 and a result of 3.
        return adapter.getCount() - list.getFooterViewsCount();
    }

    void choose(int selector, int item) {
        // Moves the clock 300 ms before every click, so repeated choose calls are spaced apart in
        // time.
        AppSession.advance(300);
        page.findViewById(selector).performClick();
        // The drop-down opens as a popup whose content is a ListView; item positions follow the
        // option order noted at each call.
        ListView items = (ListView) shadowOf(AppSession.app()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, item, item);
        AppSession.idle();
    }

    @Test
    public void alertsShowNewestFirstTheDropDownsFilterAndClearAllEmptiesTheList() {
        assertEquals(3, rows());
        assertEquals(3000L, time(0));
        assertEquals(2000L, time(1));
        assertEquals(1000L, time(2));

        choose(R.id.type_selector, 2); // All alerts, Motion, Sound
        // The Sound filter keeps the two type-8 rows, at 3000 and 2000.
        assertEquals(2, rows());
        assertEquals("Sound", ((MessageRow) list.getChildAt(0)).textBottom.getText().toString());
        choose(R.id.device_selector, 2); // All devices, Garage, Kitchen
        // Sound plus Kitchen leaves only the Kitchen sound row, at 2000.
        assertEquals(1, rows());
        assertEquals("Kitchen", ((MessageRow) list.getAdapter().getView(0, null, list)).textL1.getText().toString());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear_all));
        AppSession.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.idle();
        assertEquals(0, rows());
        // With no rows, the empty view replaces the list view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_vw).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aNewAlertReloadsTheListAndResetsTheFilters() {
        choose(R.id.type_selector, 1);
        assertEquals(1, rows());

        DaoHelper.get().insertMessage(new Message(null, "Garage", 7, "", 4000L));
        // Posting the event is what makes the page reload the rows checked below.
        EventBus.post(new MessagesUpdatedEvent());
        AppSession.idle();
        // All four rows come back rather than the filtered count, so the reload also reset the
        // type filter to all alerts.
        assertEquals(4, rows());
        assertEquals(4000L, time(0));
    }
}
