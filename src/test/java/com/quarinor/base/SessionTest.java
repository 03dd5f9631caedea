/*
 * Covers logging in to the relay with stored credentials and the five-minute keep-alive alarm that
 * follows. It also covers logging in again after silence or a network change, and how boot and
 * shutdown broadcasts depend on having an account. The tests drive time with the session clock and
 * the shadow alarm manager, and tell a fresh login by the engine's login JID being non-null after
 * a reset.
 */
package com.quarinor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import app.call.AppPrefs;

import events.Event;
import events.LoginStateEvent;

/**
 * Log-in to the relay and keeping the link alive.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppSession.app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * setPackage limits the broadcast to this app's receivers; idling lets them run before
     * asserts.
     */
    private static void broadcast(String action) {
        AppSession.app().sendBroadcast(new Intent(action).setPackage(AppSession.app().getPackageName()));
        AppSession.idle();
    }

    @Test
    public void storedCredentialsLogInAndArmTheKeepAlive() {
        // Recorded before registering, so every login state change is seen.
        List<LoginStateEvent> states = AppSession.record(LoginStateEvent.class);
        AppSession.register("alice", "secret");
        // Taken before logIn so the alarm time can be checked exactly.
        long now = SystemClock.elapsedRealtime();

        AppSession.logIn();

        assertTrue(AppSession.engine().getLoginJid().startsWith("alice@xmpp.service.example/"));
        assertEquals("alice", AppPrefs.getLoginId());
        assertTrue(states.get(states.size() - 1).loggedIn);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals("com.HomeSafe.alarm", shadowOf(alarm.operation).getSavedIntent().getAction());
        // The alarm is set 300000 ms (5 × 60 × 1000) after the time taken before login.
        assertEquals(now + 5 * 60 * 1000L, alarm.getTriggerAtMs());
    }

    @Test
    public void withoutCredentialsNothingLogsIn() {
        List<LoginStateEvent> states = AppSession.record(LoginStateEvent.class);
        AppSession.logIn();
        assertNull(AppSession.engine().getLoginJid());
        // No credentials means no login attempt and no state event.
        assertTrue(states.isEmpty());

        // An account without relay credentials goes to the sign-in service, which is not here.
        AppPrefs.putString("user", "carol");
        AppPrefs.putString("password", "pw");
        AppSession.logIn();
        AppSession.advance(25000);
        assertNull(AppSession.engine().getLoginJid());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void acksKeepTheLinkAndSilenceLogsInAgain() {
        AppSession.register("alice", "secret");
        AppSession.logIn();
        // Clears the recorded login JID, so a non-null JID later means a new login.
        AppSession.engine().reset();

        AppSession.advance(30000);
        AppSession.engine().deliverPingAck();
        AppSession.advance(30000);
        // 30 s after the ack the link is still trusted, so no new login happens.
        assertNull(AppSession.engine().getLoginJid());

        AppSession.advance(10000);
        // 40 s after the last ack the silence triggers a new login.
        assertNotNull(AppSession.engine().getLoginJid());
    }

    @Test
    public void alarmBroadcastRearmsItself() {
        AppSession.register("alice", "secret");
        AppSession.logIn();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();

        // Moves the clock forward 5 minutes before firing, so the next alarm must be 5 minutes
        // after this new time, not the first.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 5 * 60 * 1000L);
        long now = SystemClock.elapsedRealtime();
        alarms().fireAlarm(alarm);
        AppSession.idle();
        ShadowAlarmManager.ScheduledAlarm next = alarms().peekNextScheduledAlarm();
        assertEquals("com.HomeSafe.alarm", shadowOf(next.operation).getSavedIntent().getAction());
        assertEquals(now + 5 * 60 * 1000L, next.getTriggerAtMs());
    }

    @Test
    public void networkChangesLogInAgainAndDisconnectsDoNot() {
        AppSession.register("alice", "secret");
        AppSession.logIn();
        AppSession.engine().reset();
        ConnectivityManager cm = (ConnectivityManager) AppSession.app().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Losing the network does not log in again.
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        assertNull(AppSession.engine().getLoginJid());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        // A connected network after the loss makes the app log in again.
        assertNotNull(AppSession.engine().getLoginJid());
    }

    @Test
    public void bootAndShutdownNeedAnAccount() {
        // Records the base event type, so any event the app posts is caught.
        List<Event> events = AppSession.record(Event.class);
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // Boot with no account posts nothing.
        assertTrue(events.isEmpty());

        AppSession.register("alice", "secret");
        AppSession.logIn();
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        // With an account, boot posts an event of type 2 and shutdown one of type 1.
        assertEquals(2, events.get(0).type);

        broadcast(Intent.ACTION_SHUTDOWN);
        assertEquals(1, events.get(1).type);
        assertNull(AppSession.engine().getLoginJid());
        // After shutdown the engine shows no login JID and the app reports logged out.
        assertFalse(AppSession.app().isLoggedIn());
    }
}
