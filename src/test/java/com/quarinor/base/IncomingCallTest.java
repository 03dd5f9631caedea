package com.quarinor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import incoming.AcceptCallActivity;

/**
 * A viewer of the same account calls this device.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    static final String VIEWER = "alice@xmpp.service.example/viewer";

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppSession.logIn();
        AppSession.engine().reset();
    }

    private static void call(String from) {
        AppSession.engine().deliverIncomingCall(from);
        AppSession.idle();
    }

    private static boolean accepted() {
        return AppSession.engine().getLocalCommands().contains("accept");
    }

    @Test
    public void permittedCallIsAcceptedAfter50Ms() {
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppSession.engine().deliverMessage(VIEWER, "setresolution 320x240");
        call(VIEWER);
        assertEquals("videoresolution320x240", AppSession.engine().getSentMessages(VIEWER).get(0));
        assertTrue(AppSession.engine().getLocalCommands().contains("setresolution 320x240"));
        AppSession.advance(49);
        assertFalse(accepted());
        AppSession.advance(1);
        assertTrue(accepted());
        assertTrue(AppSession.app().isCallAccepted());

        // A second caller finds the device busy.
        String other = "alice@xmpp.service.example/tablet";
        call(other);
        assertEquals("devicebusy", AppSession.engine().getSentMessages(other).get(0));
    }

    @Test
    public void callsAreCheckedForAccountAccessAndPermissions() {
        call("bob@xmpp.service.example/viewer");
        assertTrue(AppSession.engine().getSentMessages("bob@xmpp.service.example/viewer").isEmpty());

        call(VIEWER);
        assertEquals("np_c", AppSession.engine().getSentMessages(VIEWER).get(0));
        AppSession.advance(100);
        assertFalse(accepted());

        // With the microphone only, the viewer is told the camera is missing and the call goes on.
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call(VIEWER);
        assertEquals("np_v", AppSession.engine().getSentMessages(VIEWER).get(1));
        AppSession.advance(50);
        assertTrue(accepted());

        // With the camera only, the microphone is reported missing; in a call the device is busy.
        shadowOf(AppSession.app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.CAMERA);
        String tablet = "alice@xmpp.service.example/tablet";
        call(tablet);
        assertEquals(java.util.Arrays.asList("np_a", "devicebusy"), AppSession.engine().getSentMessages(tablet));
    }

    @Test
    public void blockedViewerIsRefused() {
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String blocked = "alice@xmpp.service.example/old-phone";
        AppSession.engine().deliverMessage(VIEWER, "blockdevice " + blocked);
        call(blocked);
        AppSession.advance(100);
        assertEquals("not_permitted", AppSession.engine().getSentMessages(blocked).get(0));
        assertFalse(accepted());
    }

    @Test
    public void dualVideoCallAsksTheUser() {
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppSession.engine().deliverMessage(VIEWER, "prepareDualVideo 1:Living room");
        call(VIEWER);
        AppSession.advance(100);
        assertFalse(accepted());
        Intent screen = shadowOf(AppSession.app()).getNextStartedActivity();
        assertEquals(AcceptCallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(VIEWER, screen.getStringExtra("jid"));
        assertTrue(screen.getBooleanExtra("video", false));
    }
}
