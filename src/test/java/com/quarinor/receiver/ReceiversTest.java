/*
 * Checks two broadcast-driven paths. First, the alarm widget's button opens the switcher, which
 * forwards to the main screen on the first tab and finishes. Second, phone call state changes
 * during an accepted video call are reported through log lines while the video call continues.
 * setUp clears the shadow log so only this test's lines are read.
 */
package com.quarinor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.elrolix.main.MainActivity;
import com.quarinor.activity.SwitcherActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import p9.SwitchEvent;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        // Clears logs from earlier tests so calls() sees only this one.
        ShadowLog.clear();
    }

    @Test
    public void alarmWidgetOpensTheSwitcherForTheAlarm() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(AppSession.app()));
        int id = widgets.createWidget(AlarmButtonWidget.class, R.layout.view_header_alarm);
        View button = widgets.getViewFor(id).findViewById(R.id.alarm_btn);
        button.performClick();
        Intent tap = shadowOf(AppSession.app()).getNextStartedActivity();
        assertEquals(SwitcherActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the value 2 in this extra, and the switcher is then built from
        // that same intent.
        assertEquals(2, tap.getIntExtra("com.HomeSafe.EXTRA_NOTIF", -1));

        List<SwitchEvent> switches = AppSession.record(SwitchEvent.class);
        SwitcherActivity switcher = Robolectric.buildActivity(SwitcherActivity.class, tap).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(switcher).getNextStartedActivity().getComponent().getClassName());
        // The switcher posts a switch to tab 0 and starts MainActivity, then finishes.
        assertEquals(0, switches.get(0).tab);
        assertTrue(switcher.isFinishing());
    }

    /**
     * Broadcasts a phone state change with an optional caller number, then idles so the receiver
     * runs.
     */
    private static void phone(String state, String number) {
        AppSession.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        AppSession.idle();
    }

    private static List<String> calls() {
        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeSafe")) {
            // Keeps only app log lines that start with "on" and mention "Call", which are the call
            // handlers' messages.
            if (item.msg.startsWith("on") && item.msg.contains("Call")) {
                seen.add(item.msg);
            }
        }
        return seen;
    }

    @Test
    public void phoneCallsDuringAVideoCallAreTold() {
        AppSession.register("alice", "secret");
        AppSession.logIn();
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppSession.engine().deliverIncomingCall("alice@xmpp.service.example/viewer");
        AppSession.advance(100);
        // The video call must already be accepted, since the phone calls below happen during it.
        assertTrue(AppSession.app().isCallAccepted());

        // Ringing, then off-hook, then idle gives received, answered, ended for the first number.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        // Ringing straight to idle gives received, then missed.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "5550102");
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);
        // The outgoing-call broadcast is not idled here; the following phone() call idles and runs
        // it first, so the off-hook and idle give started and ended for that number.
        AppSession.app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550103"));
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phone(TelephonyManager.EXTRA_STATE_IDLE, null);

        assertEquals(List.of("onIncomingCallReceived 5550101", "onIncomingCallAnswered 5550101",
                "onIncomingCallEnded 5550101", "onIncomingCallReceived 5550102", "onMissedCall 5550102",
                "onOutgoingCallStarted 5550103", "onOutgoingCallEnded 5550103"), calls());
        // The handlers only tell of the phone call: the video call goes on.
        assertTrue(AppSession.app().isCallAccepted());
    }
}
