/*
 * Exercises the call screen against the session's engine object. That object records the commands
 * the app runs locally and the messages it sends to the camera, and it lets tests inject messages
 * from the camera. Each test registers and logs in a user, opens a call to one camera through the
 * navigator, and usually has the peer accept it. Time moves only through AppSession.advance, and
 * queued work runs only through idle. Assertions then read the engine's command and message lists,
 * the screen's views and fields, dialogs and toasts.
 */
package com.elrolix.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrolix.billing.SubscriptionActivity;
import com.elrolix.main.me.AdvancedSettingsActivity;
import com.elrolix.storage.RecordingFolderListActivity;

import com.elrolix.main.devices.Device;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.videoengine.ViERenderer;

import java.util.Arrays;
import java.util.List;

import app.call.AppPrefs;
import app.call.FeatureFlags;
import app.navigation.Navigator;

/**
 * A viewer calls one of its cameras from the call screen, through the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    /**
     * Address the call is placed to; messages are delivered from it and sent messages are read
     * back per this address.
     */
    static final String CAMERA = "alice@xmpp.service.example/Garage";

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppSession.logIn();
    }

    // The bound buttons take a click once the looper has run after the last one.
    @After
    public void tearDown() {
        AppSession.idle();
    }

    /**
     * Fills in the device's address, name and owner, lets the navigator start the call from a
     * blank host, and builds the call screen from the started intent so it gets the navigator's
     * extras.
     */
    static ActivityController<CallActivity> openCall() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Device device = new Device();
        device.jid = CAMERA;
        device.name = "Garage";
        device.userId = "alice";
        Navigator.openCall(host, device);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CallActivity.class, intent).setup();
    }

    /**
     * Delivers the acceptance, then moves the clock 1800 ms so work scheduled within that time has
     * run before the screen is returned.
     */
    static CallActivity accepted(ActivityController<CallActivity> controller) {
        AppSession.engine().deliverCallAccepted();
        AppSession.advance(1800);
        return controller.get();
    }

    @Test
    public void callIsPlacedAcceptedAndHungUp() {
        ActivityController<CallActivity> controller = openCall();
        CallActivity activity = controller.get();
        // Opening the screen alone places the call: the engine saw the call command, and the
        // remote surface sits in the remote container.
        assertTrue(AppSession.engine().getLocalCommands().contains("vcall " + CAMERA));
        assertSame(AppSession.engine().getRemoteSurface(), activity._remoteCtn.getChildAt(0));
        assertEquals(View.VISIBLE, activity._loadingContainer.getVisibility());

        // Acceptance hides the loading view and shows the controls; 4000 ms later the controls
        // hide again.
        accepted(controller);
        assertEquals(View.GONE, activity._loadingContainer.getVisibility());
        assertEquals(View.VISIBLE, activity._bottomBarWrapper.getVisibility());
        assertTrue(activity.controlsVisible);
        AppSession.advance(4000);
        assertFalse(activity.controlsVisible);
        assertEquals(View.GONE, activity._leftBar.getVisibility());

        // Stopping hangs up and finishes with RESULT_CANCELED, the code the main screen receives
        // after a call.
        activity.findViewById(R.id.stop_call_bt).performClick();
        assertTrue(AppSession.engine().getLocalCommands().contains("hangup"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Running the remaining lifecycle steps after the finish must not fail.
        controller.pause().stop().destroy();
    }

    @Test
    public void controlsSendTheirCommandsAndThePeersResolutionShows() {
        CallActivity activity = accepted(openCall());
        // The microphone permission is granted first, so push-to-talk below sends its command
        // instead of asking, as the later test without it shows.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View bottomBar = activity.bottomBar;
        bottomBar.findViewById(R.id.video_tb).performClick();
        bottomBar.findViewById(R.id.audio_tb).performClick();
        activity._leftBar.findViewById(R.id.flash_tb).performClick();
        activity._leftBar.findViewById(R.id.nightvision_tb).performClick();
        activity._leftBar.findViewById(R.id.switch_camera_bt).performClick();
        // Two messages were sent before these clicks, so the five toggles sit at positions 2 to 6.
        // Some commands end in a newline and some do not, and the strings must match exactly.
        assertEquals(Arrays.asList("disablevideosend\n", "disableaudiosend\n", "enableflash", "enablellp\n", "switchcamera"),
                sent().subList(2, 7));
        activity._leftBar.findViewById(R.id.rotate_bt).performClick();
        // Rotation is kept by the renderer rather than sent to the camera; one click gives 90
        // degrees.
        assertEquals(90, ViERenderer.getRotation());

        View talk = bottomBar.findViewById(R.id.push_talk_bt);
        // Press and release send the on and off messages and show and hide the microphone tip.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("pushtotalkon\n", last(sent()));
        assertEquals(View.VISIBLE, activity._micTip.getVisibility());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("pushtotalkoff\n", last(sent()));
        assertEquals(View.GONE, activity._micTip.getVisibility());

        // For a message beginning with videoresolution, the rest (640x360 here) becomes the
        // quality text.
        AppSession.engine().deliverMessage(CAMERA, "videoresolution640x360");
        AppSession.idle();
        assertEquals("640x360", ((TextView) activity._leftBar.findViewById(R.id.quality_tv)).getText().toString());
    }

    @Test
    public void hdWithoutThePlanOffersThePlansAndWithItTheAdvancedSettings() throws Exception {
        CallActivity activity = accepted(openCall());
        // On an unpaid plan the HD dialog offers plans; accepting opens the subscription screen
        // and ends the call screen.
        activity._imageHD.performClick();
        AlertDialog dialog = assertDialog(activity, R.string.hd_video_dialog_content_plan);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppSession.idle();
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With a paid plan, a new call's HD dialog opens advanced settings with key_hd_flash set
        // instead.
        AppSession.setPaid("titanium_monthly");
        activity = accepted(openCall());
        activity._imageHD.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppSession.idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvancedSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("key_hd_flash", false));
    }

    @Test
    public void peerProblemsShowTheirDialogsAndToasts() {
        CallActivity activity = accepted(openCall());
        // np_v and np_a toast requests for camera and microphone permission, cameraerror shows a
        // dialog, and a no-video-data report leaves the call running.
        assertEquals(activity.getString(R.string.grant_camera_permission), toastAfter("np_v"));
        assertEquals(activity.getString(R.string.grant_mic_permission), toastAfter("np_a"));
        deliver("cameraerror");
        assertDialog(activity, R.string.remote_camera_error_text);
        AppSession.engine().deliverNoVideoData(1, "no data");
        AppSession.idle();
        assertFalse(activity.isFinishing());

        // The np_c dialog's positive button hangs up and closes the screen.
        deliver("np_c");
        assertDialog(activity, R.string.remote_no_permission_text).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppSession.idle();
        assertTrue(activity.isFinishing());
        assertTrue(AppSession.engine().getLocalCommands().contains("hangup"));
    }

    @Test
    public void aCallRestartedToOpenThePeersAppIsEndedAtHangUp() {
        CallActivity activity = accepted(openCall());
        // Accepting this dialog sends foreground to the camera and places the call again within a
        // second, so the last local command is a new call. The later stop must hang up that new
        // call, as the index check proves.
        deliver("np_cbg");
        assertDialog(activity, R.string.remote_app_closed_text).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppSession.advance(1000);
        assertTrue(sent().contains("foreground"));
        assertEquals("vcall " + CAMERA, last(AppSession.engine().getLocalCommands()));

        activity.findViewById(R.id.stop_call_bt).performClick();
        List<String> commands = AppSession.engine().getLocalCommands();
        assertTrue(commands.lastIndexOf("hangup") > commands.lastIndexOf("vcall " + CAMERA));
    }

    @Test
    public void aCallHungUpRightAfterItsAcceptanceLeavesNoHdCheck() throws Exception {
        // The paid plan and the HD flag put the call in the HD-check case. The stop comes 1000 ms
        // after acceptance, before the 1800 ms the helper waits, and the handler must then hold no
        // pending HD check.
        AppSession.setPaid("titanium_monthly");
        AppPrefs.putBoolean(FeatureFlags.KEY_HD_VIDEO, true);
        ActivityController<CallActivity> controller = openCall();
        CallActivity activity = controller.get();
        AppSession.engine().deliverCallAccepted();
        AppSession.advance(1000);
        activity.findViewById(R.id.stop_call_bt).performClick();
        controller.pause().stop().destroy();
        AppSession.advance(1000);
        assertFalse(activity.callHandler.hasCallbacks(activity.hdCheckRunnable));
    }

    @Test
    public void aBusyPeerEndsTheCall() {
        CallActivity activity = openCall().get();
        // A devicebusy reply before acceptance toasts the owner's name with the unavailable text
        // and closes the screen.
        deliver("devicebusy");
        assertEquals("alice " + activity.getString(R.string.user_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnansweredCallTimesOut() {
        openCall();
        // The relay answers the keep-alive; without it the app would log in anew and end the call.
        AppSession.advance(30000);
        AppSession.engine().deliverPingAck();
        // Ten more seconds without acceptance (40 s in all) end the call with the network problem
        // toast.
        AppSession.advance(10000);
        assertEquals(AppSession.app().getString(R.string.network_problem), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushToTalkWithoutTheMicrophoneLeadsToTheSettings() {
        CallActivity activity = accepted(openCall());
        // Without the microphone permission, the press requests RECORD_AUDIO. The denial is fed in
        // directly; it shows a dialog and sends nothing.
        activity.bottomBar.findViewById(R.id.push_talk_bt).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertDialog(activity, R.string.grant_mic_permission);
        assertFalse(sent().contains("pushtotalkon\n"));
    }

    @Test
    public void aDroppedConnectionIsPlacedAgain() {
        accepted(openCall());
        // When video stops, the screen pings the camera, and the ack leads to a hangup and a new
        // call.
        AppSession.engine().deliverVideoState(false);
        AppSession.idle();
        assertEquals("ping", last(sent()));
        deliver("ack");
        List<String> commands = AppSession.engine().getLocalCommands();
        int hangup = commands.lastIndexOf("hangup");
        assertTrue(hangup > commands.indexOf("vcall " + CAMERA));
        // The last hangup overall is the last one before the final call command, so the order is
        // hang up, then call, and nothing is hung up after.
        assertEquals(hangup, commands.subList(0, commands.lastIndexOf("vcall " + CAMERA)).lastIndexOf("hangup"));
    }

    @Test
    public void aRecordingBlinksCountsAndIsListed() {
        CallActivity activity = accepted(openCall());
        CompoundButton record = activity.bottomBar.findViewById(R.id.record_tb);
        // The click runs startrecording with an argument, checks the toggle, shows the indicator
        // and starts an m:ss timer that reads 0:02 after 2000 ms.
        record.performClick();
        assertTrue(last(AppSession.engine().getLocalCommands()).startsWith("startrecording "));
        assertTrue(record.isChecked());
        assertEquals(View.VISIBLE, activity._recIv.getVisibility());
        assertEquals("0:00", activity._timerTv.getText().toString());
        AppSession.advance(2000);
        assertEquals("0:02", activity._timerTv.getText().toString());

        // A second click stops recording; the folder list then shows the device name with a count
        // of 1.
        record.performClick();
        assertEquals("stoprecording", last(AppSession.engine().getLocalCommands()));
        assertFalse(record.isChecked());
        assertEquals(View.GONE, activity._recIv.getVisibility());
        Navigator.openRecordingFolderList(activity, 0);
        Activity folders = Robolectric.buildActivity(RecordingFolderListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Garage (1)", ((ListView) folders.findViewById(R.id.recording_list)).getItemAtPosition(0));
    }

    @Test
    public void theBannerIsAskedForOnlyOnAnUnpaidPlanAndStaysEmpty() throws Exception {
        CallActivity activity = openCall().get();
        AppSession.idle();
        // On an unpaid plan the large container shows while its close button stays hidden with no
        // ad loaded; on a paid plan the container is hidden.
        assertEquals(View.VISIBLE, activity._comboBanner.findViewById(R.id.ads_container_large).getVisibility());
        assertEquals(View.GONE, activity._comboBanner.findViewById(R.id.ads_close_bt_large).getVisibility());

        AppSession.setPaid("gold_monthly");
        activity = openCall().get();
        assertEquals(View.GONE, activity._comboBanner.findViewById(R.id.ads_container_large).getVisibility());
    }

    @Test
    public void theIncomingCallScreenShowsTheCallerAcceptsAndHangsUp() {
        // The camera's message readies an incoming call; the screen opened on top names the caller
        // and accepts within 50 ms.
        deliver("prepareDualVideo 1:Garage");
        Navigator.openCallScreenOnTop(AppSession.app());
        Intent intent = shadowOf(AppSession.app()).getNextStartedActivity();
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.accept_call_video, "Garage"), activity._loadingTv.getText().toString());
        AppSession.advance(50);
        assertTrue(AppSession.engine().getLocalCommands().contains("accept"));
        assertTrue(AppSession.app().isCallAccepted());

        // Stopping hangs up, clears the accepted flag and closes the screen.
        activity.findViewById(R.id.stop_call_bt).performClick();
        AppSession.idle();
        assertTrue(AppSession.engine().getLocalCommands().contains("hangup"));
        assertFalse(AppSession.app().isCallAccepted());
        assertTrue(activity.isFinishing());
    }

    /**
     * Incoming messages are handled on the main looper, so each delivery is followed by idle
     * before its effects are checked.
     */
    static void deliver(String body) {
        AppSession.engine().deliverMessage(CAMERA, body);
        AppSession.idle();
    }

    static String toastAfter(String body) {
        deliver(body);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Checks the latest dialog's message against the resource and returns the dialog, so callers
     * can press its buttons.
     */
    static AlertDialog assertDialog(Activity activity, int message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    static List<String> sent() {
        return AppSession.engine().getSentMessages(CAMERA);
    }

    /**
     * On an empty list, get(-1) throws IndexOutOfBoundsException.
     */
    static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void withoutADeviceTheScreenCloses() {
        // Android goes from a finish in onCreate straight to onDestroy.
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // A screen with no intent places no call, so destroying it must neither hang up nor leave
        // a remote surface.
        assertFalse(AppSession.engine().getLocalCommands().contains("hangup"));
        assertNull(AppSession.engine().getRemoteSurface());
    }
}
