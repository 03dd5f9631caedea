package com.elrolix.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elrolix.main.devices.Device;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.navigation.Navigator;

/**
 * A viewer calls one of its cameras from the call screen, through the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    static final String CAMERA = "alice@xmpp.service.example/Garage";

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppSession.logIn();
    }

    static ActivityController<CallActivity> openCall() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Device device = new Device();
        device.jid = CAMERA;
        device.name = "Garage";
        Navigator.openCall(host, device);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CallActivity.class, intent).setup();
    }

    static CallActivity accepted(ActivityController<CallActivity> controller) {
        AppSession.engine().deliverCallAccepted();
        AppSession.advance(1800);
        return controller.get();
    }

    @Test
    public void callIsPlacedAcceptedAndHungUp() {
        ActivityController<CallActivity> controller = openCall();
        CallActivity activity = controller.get();
        assertTrue(AppSession.engine().getLocalCommands().contains("vcall " + CAMERA));
        assertSame(AppSession.engine().getRemoteSurface(), activity._remoteCtn.getChildAt(0));
        assertEquals(View.VISIBLE, activity._loadingContainer.getVisibility());

        accepted(controller);
        assertEquals(View.GONE, activity._loadingContainer.getVisibility());
        assertEquals(View.VISIBLE, activity._bottomBarWrapper.getVisibility());
        assertTrue(activity.controlsVisible);
        AppSession.advance(4000);
        assertFalse(activity.controlsVisible);

        activity.findViewById(R.id.stop_call_bt).performClick();
        assertTrue(AppSession.engine().getLocalCommands().contains("hangup"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutADeviceTheScreenCloses() {
        // Android goes from a finish in onCreate straight to onDestroy.
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertFalse(AppSession.engine().getLocalCommands().contains("hangup"));
        assertNull(AppSession.engine().getRemoteSurface());
    }
}
