/*
 * Tests drive place alerts end to end under Robolectric. setUp logs an account in, grants fine
 * location and clears any purchase, so each test starts on the free plan and calls setPaid when it
 * needs the plan. Places come from GeoFencingActivity's menu and fields, or straight from
 * savedPlace. Alerts are raised by handing the receiver a geofence event intent built by crossing.
 * Each test then reads the messages the session engine recorded for ACCOUNT and matches them
 * against the alarmmsg pattern, with the offline and logged-out cases checking that a held alert
 * goes out once at the next log-in.
 */
package com.elrolix.geofencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.elrolix.billing.BillingManager;
import com.elrolix.billing.SubscriptionActivity;
import com.elrolix.main.MainActivity;
import com.elrolix.main.devices.Device;
import com.google.android.gms.location.Geofence;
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

import app.call.DeviceManager;
import app.navigation.Navigator;

/**
 * Place alerts: the plan gate, the places of this phone, and the alerts their geofences raise.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceAlertsTest {
    /**
     * Sent messages are read back under this address, so every alert assertion depends on it.
     */
    static final String ACCOUNT = "alice@xmpp.service.example";

    /**
     * The order matters: onlyThisApp comes before register, and logIn comes after it. The location
     * grant is in place before any activity starts, and the null purchase shuts the plan gate left
     * open by an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppSession.logIn();
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BillingManager.getInstance().setPurchase((Purchase) null);
    }

    /**
     * The device DeviceManager reports as current, passed to Navigator so that geofencing opens
     * for this phone.
     */
    private static Device self() {
        return DeviceManager.getInstance().getCurrentDevice();
    }

    /**
     * The repository is cleared before every read. Saved places still come back afterwards, so
     * each call shows what was stored rather than an earlier list.
     */
    private static List<PlaceInfo> places() {
        PlaceRepository.getInstance().clear();
        return PlaceRepository.getInstance().getPlaces(null, true);
    }

    @Test
    public void userAddsEditsAndRemovesAPlaceBehindThePlan() throws Exception {
        // Unpaid, the user is offered the plan that has place alerts.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the free plan the same navigation call starts SubscriptionActivity instead of
        // geofencing, asking for plan 3.
        Navigator.openGeoFencing(main, self(), true);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("com.HomeSafe.EXTRA_PLAN", 0));

        // Once titanium_monthly is paid, the identical call starts GeoFencingActivity, and its
        // intent is taken from the started-activity queue.
        AppSession.setPaid("titanium_monthly");
        Navigator.openGeoFencing(main, self(), true);
        GeoFencingActivity activity = Robolectric.buildActivity(GeoFencingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_place_add);
        // Running the looper lets the add form appear before its fields are filled.
        AppSession.idle();
        ((EditText) activity.findViewById(R.id.place_lat)).setText("52.52");
        ((EditText) activity.findViewById(R.id.place_lng)).setText("13.405");
        // A latitude and longitude without a name is refused with the place_add_invalid toast, and
        // nothing is stored.
        shadowOf(activity).clickMenuItem(R.id.action_place_save);
        assertEquals(activity.getString(R.string.place_add_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(places().isEmpty());

        ((EditText) activity.findViewById(R.id.place_name)).setText("Home");
        // With a name filled in, one place is saved. Its radius of 200 and its leave alert are
        // defaults, since neither was typed.
        shadowOf(activity).clickMenuItem(R.id.action_place_save);
        AppSession.idle();
        PlaceInfo home = places().get(0);
        assertEquals("Home", home.getName());
        assertEquals(200, home.getRadius());
        assertTrue(home.isLeave());
        // This host has no Play services: the location library refuses the fence and monitoring ends.
        assertFalse(GeoFenceManager.getInstance().isMonitoring());

        // Back on the list, the place opens for editing; its leave alert is switched off.
        RecyclerView list = activity.findViewById(R.id.list);
        // Robolectric lays out nothing by itself. Without this 480 by 800 measure and layout, no
        // view holder exists for row 0 and the click would hit null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppSession.idle();
        shadowOf(activity).clickMenuItem(R.id.action_place_edit);
        // This click turns only the leave alert off; the assert after the save shows the arrive
        // alert is still on.
        activity.findViewById(R.id.control_place_leaves).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_place_save);
        assertFalse(places().get(0).isLeave());
        assertTrue(places().get(0).isArrive());

        // Removing the last place leaves the repository empty, and monitoring stays off.
        AppSession.idle();
        activity.findViewById(R.id.btn_remove).performClick();
        AppSession.idle();
        assertTrue(places().isEmpty());
        assertFalse(GeoFenceManager.getInstance().isMonitoring());
    }

    private static PlaceInfo savedPlace(String name) {
        PlaceInfo place = new PlaceInfo();
        place.setId("place-1");
        place.setName(name);
        place.setLat(52.52);
        place.setLng(13.405);
        place.setRadius(200);
        place.setArrive(true);
        place.setLeave(true);
        PlaceRepository.getInstance().savePlace(null, true, place);
        return place;
    }

    /** The intent Play services hands to the receiver when the phone crosses the fence. */
    private static Intent crossing(PlaceInfo place, int transition) {
        // The place id becomes the fence's request id, which is how a crossing is matched back to
        // a saved place. Only the transition under test is set.
        Geofence fence = new Geofence.Builder().setRequestId(place.getId())
                .setCircularRegion(place.getLat(), place.getLng(), place.getRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
        // The fence is written to a Parcel and marshalled to bytes, and the parcel is recycled
        // once copied. The byte list and the transition go under the extra keys the location
        // library reads when it parses an event from an intent.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        return new Intent(AppSession.app(), GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
    }

    /**
     * onReceive is called directly, without the PendingIntent. The idle afterwards runs whatever
     * the receiver posted before the asserts look at sent messages.
     */
    private static void cross(PlaceInfo place, int transition) {
        new GeofenceBroadcastReceiver().onReceive(AppSession.app(), crossing(place, transition));
        AppSession.idle();
    }

    @Test
    public void aPlaceAddedBehindThePlanAlertsThroughItsRegisteredFence() throws Exception {
        // platinum_monthly opens places as well.
        AppSession.setPaid("platinum_monthly");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.openGeoFencing(main, self(), true);
        GeoFencingActivity activity = Robolectric.buildActivity(GeoFencingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_place_add);
        AppSession.idle();
        ((EditText) activity.findViewById(R.id.place_name)).setText("Home");
        ((EditText) activity.findViewById(R.id.place_lat)).setText("52.52");
        ((EditText) activity.findViewById(R.id.place_lng)).setText("13.405");
        shadowOf(activity).clickMenuItem(R.id.action_place_save);
        AppSession.idle();

        // Play services fires the intent that GeoFenceManager registered, filled in with the event.
        PendingIntent registered = PendingIntent.getBroadcast(AppSession.app(), 0,
                new Intent(AppSession.app(), GeofenceBroadcastReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // The crossing intent is the fill-in, and FLAG_MUTABLE is what allows its extras to be
        // merged into the registered one.
        registered.send(AppSession.app(), 0, crossing(places().get(0), Geofence.GEOFENCE_TRANSITION_ENTER));
        AppSession.idle();
        List<String> sent = AppSession.engine().getSentMessages(ACCOUNT);
        assertEquals(1, sent.size());
        // The message is passed as the assert text, so a mismatch prints what was actually sent.
        assertTrue(sent.get(0), sent.get(0).matches("alarmmsg 19:\\d+:Home"));
    }

    @Test
    public void crossingAPlaceSendsItsAlert() {
        // Enter is expected as code 19 and exit as 20. Each carries a number and the place name
        // form-encoded, so the space in "Home Sweet" arrives as '+'.
        PlaceInfo home = savedPlace("Home Sweet");
        cross(home, Geofence.GEOFENCE_TRANSITION_ENTER);
        cross(home, Geofence.GEOFENCE_TRANSITION_EXIT);
        List<String> sent = AppSession.engine().getSentMessages(ACCOUNT);
        assertTrue(sent.get(0), sent.get(0).matches("alarmmsg 19:\\d+:Home\\+Sweet"));
        assertTrue(sent.get(1), sent.get(1).matches("alarmmsg 20:\\d+:Home\\+Sweet"));

        // A fence whose place is gone raises nothing.
        PlaceRepository.getInstance().removePlace(null, true, home);
        cross(home, Geofence.GEOFENCE_TRANSITION_ENTER);
        assertEquals(2, sent.size());
    }

    @Test
    public void alertRaisedOfflineIsSentAtTheNextLogIn() {
        // The current NetworkInfo is kept so it can be restored. With no active network the
        // crossing sends nothing yet.
        ConnectivityManager connectivity = (ConnectivityManager) AppSession.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        cross(savedPlace("Office"), Geofence.GEOFENCE_TRANSITION_ENTER);
        assertTrue(AppSession.engine().getSentMessages(ACCOUNT).isEmpty());

        // After the network returns, logging in sends the held alert once, still with the enter
        // code 19.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        AppSession.logIn();
        List<String> sent = AppSession.engine().getSentMessages(ACCOUNT);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches("alarmmsg 19:\\d+:Office"));
    }

    @Test
    public void alertRaisedWhileTheRelayIsDownIsSentOnceAtTheNextLogIn() {
        // With the login cleared, the crossing cannot be delivered and is held.
        AppSession.app().clearLogin();
        cross(savedPlace("Office"), Geofence.GEOFENCE_TRANSITION_ENTER);
        assertTrue(AppSession.engine().getSentMessages(ACCOUNT).isEmpty());

        // Logging in twice checks that the held alert is sent on the first log-in and not again on
        // the second.
        AppSession.logIn();
        AppSession.logIn();
        List<String> sent = AppSession.engine().getSentMessages(ACCOUNT);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).matches("alarmmsg 19:\\d+:Office"));
    }
}
