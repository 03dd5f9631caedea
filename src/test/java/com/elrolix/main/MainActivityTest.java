/*
 * MainActivity's pager is tested from three sides: the tab is chosen from the intent extra, it is
 * changed by a SwitchEvent on the bus, and a direct pager change is made. Each selection must be
 * posted as a PageSelectedEvent, which AppSession.record collects and the test reads from the end
 * of the list.
 */
package com.elrolix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.elrolix.main.devices.DevicesFragment;
import com.elrolix.main.me.MeFragment;
import com.elrolix.main.message.MessageFragment;
import com.elrolix.main.tutorial.TutorialFragment;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.navigation.Navigator;
import events.EventBus;
import p9.SwitchEvent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.pager);
    }

    @Test
    public void theTabExtraAndASwitchEventSelectPagesAndEachChangeIsPosted() {
        // Recording starts before the activity is built, so the selection made during setup is
        // caught too.
        List<MainActivity.PageSelectedEvent> selected = AppSession.record(MainActivity.PageSelectedEvent.class);
        Intent intent = Navigator.createMainIntentWithTab(RuntimeEnvironment.getApplication(), 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(2, pager(main).getCurrentItem());
        assertTrue(main.getCurrentPage() instanceof MessageFragment);
        assertEquals(2, selected.get(selected.size() - 1).position);
        // Page order is devices at 0, me at 1, messages at 2 and tutorial at 3.
        assertTrue(main.getPage(0) instanceof DevicesFragment);
        assertTrue(main.getPage(1) instanceof MeFragment);
        assertTrue(main.getPage(3) instanceof TutorialFragment);

        // The bus event is handled only after the looper runs, so idle comes before the pager is
        // checked.
        EventBus.post(new SwitchEvent(0));
        AppSession.idle();
        assertEquals(0, pager(main).getCurrentItem());
        assertEquals(0, selected.get(selected.size() - 1).position);

        // A direct setCurrentItem posts its event with no idle needed.
        pager(main).setCurrentItem(1);
        assertEquals(1, selected.get(selected.size() - 1).position);
    }
}
