/*
 * Feeds text commands from a peer device through the engine's message path and checks what the app
 * sends back or does. It checks replies, commands passed to the engine, camera and flash state,
 * started screens and services, monitor flags, blocking rules, the alarm player and notifications.
 * Each test runs on a fresh logged-in session; the static from and answerCallFrom helpers are also
 * used by other tests in this package.
 */
package com.quarinor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.elrolix.call.CallEvents;
import com.elrolix.main.MainActivity;
import com.elrolix.service.LongService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.webrtc.videoengine.VideoCaptureAndroid;

import java.lang.reflect.Field;
import java.util.List;

import alarm.FireAlarm;

import monitor.LocalMonitor;

/**
 * Text commands from the user's other devices.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteCommandsTest {
    static final String PEER = "alice@xmpp.service.example/viewer";

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppSession.logIn();
    }

    /**
     * Delivers the message as the engine would, then idles so the handler runs before the caller
     * reads replies.
     */
    static void from(String peer, String body) {
        AppSession.engine().deliverMessage(peer, body);
        AppSession.idle();
    }

    private static List<String> sentTo(String peer) {
        // The list holds every message sent to that peer since setUp, in order, so tests index
        // into it.
        return AppSession.engine().getSentMessages(peer);
    }

    /** This device, as a camera, answers a call from the viewer. */
    static void answerCallFrom(String peer) {
        // Camera and microphone permissions are granted first so the incoming call can be
        // answered; advancing 50 ms lets delayed steps of the answer run.
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppSession.engine().deliverIncomingCall(peer);
        AppSession.idle();
        AppSession.advance(50);
    }

    @Test
    public void repliesToPingCameraSwitchAndLogRequests() {
        from(PEER, "ping");
        from(PEER, "switchcamera");
        from(PEER, "requestuserlog");
        List<String> sent = sentTo(PEER);
        // Each command gets exactly one reply, in arrival order: ack, then the switch result, then
        // the user log.
        assertEquals("ack", sent.get(0));
        assertTrue(sent.get(1).matches("switchcamera_result (true|false)"));
        assertTrue(sent.get(2).startsWith("senduserlog "));

        // A resolution the app can't read is passed over.
        from(PEER, "videoresolution1280");
        from(PEER, "ping");
        // The ping's ack lands at index 3, proving the unreadable resolution added no reply.
        assertEquals("ack", sentTo(PEER).get(3));

        // A command the app does not know goes on to the engine.
        from(PEER, "setbitrate 300");
        // An unknown command is handed on to the engine, which records only its first word.
        assertTrue(AppSession.engine().getLocalCommands().contains("setbitrate"));
    }

    @Test
    public void viewerControlsTheStreamDuringACall() {
        answerCallFrom(PEER);
        // Clears what call setup sent to the engine, so only the commands below are compared.
        AppSession.engine().reset();

        // The trailing newline is dropped before matching.
        from(PEER, "disablevideosend\n");
        from(PEER, "disableaudiosend\n");
        from(PEER, "pushtotalkoff\n");
        from(PEER, "enableflash");
        // pushtotalkoff turns audio sending back on; enableflash goes to the camera and adds no
        // engine command.
        assertEquals(java.util.Arrays.asList("disablevideosend", "disableaudiosend", "enableaudiosend"),
                AppSession.engine().getLocalCommands());
        assertTrue(VideoCaptureAndroid.isFlashlightOn());

        // Low light: long exposure now, the engine's low-light mode 1.5 s later.
        from(PEER, "enablellp\n");
        assertTrue(VideoCaptureAndroid.isLongExposureOn());
        assertFalse(AppSession.engine().getLocalCommands().contains("enablellp"));
        AppSession.advance(1500);
        // After 1500 ms the delayed engine command has been sent.
        assertTrue(AppSession.engine().getLocalCommands().contains("enablellp"));

        // Recorded before the hangup command, since only events posted after this call are caught.
        List<CallEvents.UserHangupEvent> hangups = AppSession.record(CallEvents.UserHangupEvent.class);
        from(PEER, "userhangup");
        assertEquals(1, hangups.size());
    }

    @Test
    public void foregroundAndServiceRequestsReachTheScreens() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the launch of MainActivity itself, so the next started activity is the one caused
        // by the command.
        shadowOf(AppSession.app()).clearNextStartedActivities();

        from(PEER, "foreground");
        Intent main = shadowOf(AppSession.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("com.HomeSafe.EXTRA_FROM_BG", false));

        from(PEER, "start_service");
        assertEquals(LongService.class.getName(), shadowOf(AppSession.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void monitorAndBlockingFollowTheAccessRules() {
        from(PEER, "enablelm");
        assertTrue(LocalMonitor.isMotionEnabled());
        // The status reply is motion then sound, each encoded with BoolCodec and joined by a
        // colon; both are on after enablelm.
        assertEquals("sendlmstatus " + utils.BoolCodec.format(true) + ":" + utils.BoolCodec.format(true), sentTo(PEER).get(0));

        String other = "alice@xmpp.service.example/tablet";
        // The block is set by another device of the account; the blocked device's disablelm is
        // refused with not_permitted and motion stays on.
        from(PEER, "blockdevice " + other);
        from(other, "disablelm");
        assertTrue(LocalMonitor.isMotionEnabled());
        assertEquals("not_permitted", sentTo(other).get(0));

        // A status report passes even from a blocked peer.
        List<LocalMonitor.StatusEvent> reports = AppSession.record(LocalMonitor.StatusEvent.class);
        from(other, "sendlmstatus " + utils.BoolCodec.format(false) + ":" + utils.BoolCodec.format(true));
        // The status fields are read in the same order as the reply above: motion first, then
        // sound.
        assertFalse(reports.get(0).motion);
        assertTrue(reports.get(0).sound);
    }

    @Test
    public void busyCameraEndsTheCallAttemptAndAlarmNeedsAccess() throws Exception {
        String camera = "alice@xmpp.service.example/garage";
        AppSession.app().startCall(camera, false);
        assertTrue(AppSession.app().isCallRequested());
        from(camera, "devicebusy");
        // devicebusy from the called camera clears the pending call request.
        assertFalse(AppSession.app().isCallRequested());

        from(PEER, "blockdevice " + camera);
        from(camera, "firealarm");
        // Alarms from a blocked device are refused with not_permitted as the last reply.
        assertEquals("not_permitted", sentTo(camera).get(sentTo(camera).size() - 1));
        // Gives the shadow media player a 1000 ms entry for the default alarm tone, so the alarm
        // can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppSession.app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        from(PEER, "firealarm");
        // An allowed alarm sends no reply at all.
        assertTrue(sentTo(PEER).isEmpty());
        // The player is a private static field, read by reflection to see that it is playing.
        Field player = FireAlarm.class.getDeclaredField("player");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(null)).isPlaying());
    }

    @Test
    public void inviteShowsANotification() {
        from(PEER, "invitecall Kitchen");
        NotificationManager manager = (NotificationManager) AppSession.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // invitecall with a name posts one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
