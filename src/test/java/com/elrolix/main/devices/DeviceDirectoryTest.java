/*
 * The devices page lists documents from the account's CloudStore directory. A document delivered
 * for another address before the page opens becomes a row. A tap calls it and a long press opens
 * its settings, both addressed by the row's JID, and the row is neither lost nor doubled after a
 * resume.
 */
package com.elrolix.main.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elrolix.call.CallActivity;
import com.elrolix.main.MainActivity;
import com.elrolix.remote.ConfigActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import cloud.CloudStore;

/**
 * The devices page filled from the account's device directory (the CloudStore stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDirectoryTest {
    /**
     * A full address with a resource. It is the document key and the target expected in commands
     * and messages.
     */
    static final String SHED = "ivo@xmpp.service.example/Shed";

    /**
     * Both fields are set by open and read by the test.
     */
    MainActivity main;
    ListView list;

    @Before
    public void logIn() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("ivo", "secret");
        AppSession.logIn();
    }

    // The bound buttons take a click once the looper has run after the last one.
    @After
    public void tearDown() {
        AppSession.idle();
    }

    /**
     * populateItems makes the ListView create its child rows, which getChildAt needs.
     */
    void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.getPage(0).getView().findViewById(R.id.device_list);
        shadowOf(list).populateItems();
    }

    @Test
    public void anotherDevicesDocumentIsListedCalledAndSetUpByItsJid() {
        // dname supplies the shown name "Shed".
        Map<String, Object> shed = new HashMap<>();
        shed.put("dname", "Shed");
        shed.put("os", "a");
        CloudStore.get().deliverDocument(SHED, shed);
        open();

        assertEquals(1, ((DevicesAdapter) list.getAdapter()).getDeviceCount());
        assertEquals("Shed", ((TextView) list.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        // Building CallActivity from the tap's intent issues a local "vcall" command for the row's
        // JID.
        Robolectric.buildActivity(CallActivity.class, call).setup();
        assertTrue(AppSession.engine().getLocalCommands().contains("vcall " + SHED));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), settings.getComponent().getClassName());
        // Settings for the device send it requestlmstatus once the looper has run.
        Robolectric.buildActivity(ConfigActivity.class, settings).setup();
        AppSession.idle();
        assertTrue(AppSession.engine().getSentMessages(SHED).contains("requestlmstatus"));

        // A resume reloads the list, which still holds one device with the same JID.
        main.getPage(0).onResume();
        shadowOf(list).populateItems();
        assertEquals(1, ((DevicesAdapter) list.getAdapter()).getDeviceCount());
        assertEquals(SHED, ((Device) list.getAdapter().getItem(0)).jid);
    }
}
