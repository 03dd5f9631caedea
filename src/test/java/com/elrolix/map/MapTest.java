/*
 * Robolectric tests of the device map and location history screens, opened from MainActivity
 * through Navigator. setUp registers and logs in a user and builds MainActivity. openMap then
 * reads the for-result start, builds ShowMapActivity from it and clears queued starts, so
 * clickOnBar sees only what a bar button launched. Locations reach the map as text bodies
 * delivered through AppSession.engine(), and what the map sends back is read with getSentMessages.
 * History tests write track files or save tracks through PlaceRepository, build the list and
 * playback activities from the intents the screens started, and step playback by advancing the
 * clock.
 */
package com.elrolix.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrolix.billing.SubscriptionActivity;
import com.elrolix.geofencing.GeoFencingActivity;
import com.elrolix.main.MainActivity;
import com.elrolix.main.devices.Device;
import com.elrolix.storage.RecordingFileListActivity;
import com.elrolix.storage.RecordingFolderListActivity;
import com.quarinor.base.AppSession;

import net.homesafe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.navigation.Navigator;
import data.PlaceRepository;
import storage.Recordings;

/**
 * The map of a device: its live location, the bottom bar's actions, and location history playback.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * The peer id the test device is bound to; fixes from any other id are expected to be ignored
     * by the map.
     */
    static final String GARAGE = "alice@xmpp.service.example/garage";
    Activity main;

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        AppSession.register("alice", "secret");
        AppSession.logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops starts made while MainActivity set itself up, so openMap's read of the next
        // for-result start finds the map.
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * A minimal device with only its name, peer id and id set.
     */
    static Device garage() {
        Device device = new Device();
        device.name = "Garage";
        device.jid = GARAGE;
        device.id = "garage";
        return device;
    }

    private static void from(String peer, String body) {
        // Delivers the body as if the peer sent it, then idles so the map's handler has run before
        // the caller asserts.
        AppSession.engine().deliverMessage(peer, body);
        AppSession.idle();
    }

    private ActivityController<ShowMapActivity> openMap(Device device) {
        Navigator.openShowMap(main, device);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The map is started for a result; its request code is pinned as is.
        assertEquals(2004, started.requestCode);
        ActivityController<ShowMapActivity> controller = Robolectric.buildActivity(ShowMapActivity.class, started.intent).setup();
        AppSession.idle();
        // clickOnBar reads the application-wide queue, so anything started while the map set
        // itself up is cleared first.
        shadowOf(AppSession.app()).clearNextStartedActivities();
        return controller;
    }

    private Intent clickOnBar(ShowMapActivity map, int id) {
        map.findViewById(id).performClick();
        AppSession.idle();
        // null when the click started nothing.
        return shadowOf(AppSession.app()).getNextStartedActivity();
    }

    @Test
    public void mapFollowsTheDeviceLocationUntilClosed() {
        ActivityController<ShowMapActivity> controller = openMap(garage());
        ShowMapActivity map = controller.get();
        // Opening the map sends exactly one request to the device, and no marker exists until an
        // answer arrives.
        assertEquals(Arrays.asList("requestlocation"), AppSession.engine().getSentMessages(GARAGE));
        assertNull(map.marker);

        // The body is "sendlocation lat,lng,time". It places the marker and centers the camera,
        // and the info text ends with both coordinates at five decimals, so 52.52 shows as
        // "52.52000".
        from(GARAGE, "sendlocation 52.52,13.405,1700000000000");
        assertEquals(52.52, map.marker.getPosition().latitude, 1e-9);
        assertEquals(13.405, map.map.getCameraPosition().target.longitude, 1e-9);
        String info = ((TextView) map.findViewById(R.id.location_info)).getText().toString();
        assertTrue(info, info.endsWith("52.52000, 13.40500"));

        from(GARAGE, "sendlocation 48.85,2.35,1700000060000");
        // Of these three, only the first counts: a fix from another peer and a body whose
        // coordinates aren't numbers both leave the marker at 48.85, 2.35.
        from("alice@xmpp.service.example/tablet", "sendlocation 10.0,10.0,1700000070000");
        from(GARAGE, "sendlocation north,east");
        assertEquals(48.85, map.marker.getPosition().latitude, 1e-9);
        assertEquals(2.35, map.marker.getPosition().longitude, 1e-9);

        // A "locationdisabled" body replaces the info text with the disabled message.
        from(GARAGE, "locationdisabled");
        assertEquals(map.getString(R.string.map_location_disabled), ((TextView) map.findViewById(R.id.location_info)).getText().toString());

        // Destroying the map sends "unrequestlocation" as its last message, ending the request
        // made on open.
        controller.pause().stop().destroy();
        List<String> sent = AppSession.engine().getSentMessages(GARAGE);
        assertEquals("unrequestlocation", sent.get(sent.size() - 1));
    }

    @Test
    public void mapOpensOnlyWhereTheDeviceHasLocation() {
        // With the location system feature off, openShowMapIfEnabled starts nothing; turning the
        // feature on lets the same call start the map.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, false);
        Navigator.openShowMapIfEnabled(main, garage());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        Navigator.openShowMapIfEnabled(main, garage());
        assertEquals(ShowMapActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void bottomBarOpensDirectionsAndPlaceAlerts() throws Exception {
        ShowMapActivity map = openMap(garage()).get();
        from(GARAGE, "sendlocation 52.52,13.405,1700000000000");

        // Directions need the maps app.
        assertNull(clickOnBar(map, R.id.direction));
        // While no app resolves the navigation intent, the click starts nothing and only shows
        // this toast.
        assertEquals(map.getString(R.string.google_map_not_install), ShadowToast.getTextOfLatestToast());
        // A resolver is registered for exactly this intent: the action, a navigation URI built
        // from the last fix, and the maps package. After that, the next click starts it.
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=52.52,13.405"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo mapsApp = new ResolveInfo();
        mapsApp.activityInfo = new ActivityInfo();
        mapsApp.activityInfo.packageName = "com.google.android.apps.maps";
        mapsApp.activityInfo.name = "Navigation";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(navigation, mapsApp);
        assertEquals("google.navigation:q=52.52,13.405", clickOnBar(map, R.id.direction).getDataString());

        // Place alerts at the device's position need the titanium plan.
        Intent placeAlert = clickOnBar(map, R.id.geofencing);
        assertEquals(SubscriptionActivity.class.getName(), placeAlert.getComponent().getClassName());
        assertEquals(3, placeAlert.getIntExtra("com.HomeSafe.EXTRA_PLAN", 0));
        // With the titanium plan, the same button opens place alerts at the last fix, passed as
        // key_lat and key_lng.
        AppSession.setPaid("titanium_monthly");
        placeAlert = clickOnBar(map, R.id.geofencing);
        assertEquals(GeoFencingActivity.class.getName(), placeAlert.getComponent().getClassName());
        assertEquals(52.52, placeAlert.getDoubleExtra("key_lat", 0), 1e-9);
        assertEquals(13.405, placeAlert.getDoubleExtra("key_lng", 0), 1e-9);
    }

    @Test
    public void historyListsTheDeviceTracksAndATrackPlaysBack() throws Exception {
        Device attic = new Device();
        attic.name = "Attic";
        attic.jid = "alice@xmpp.service.example/attic";
        attic.id = "attic";
        // The recording file is written before the map opens, so it already exists when history is
        // first listed.
        Files.write(new File(Recordings.getDir(), "attic_20261217-093000_5s.mp4").toPath(), "5000".getBytes());
        ShowMapActivity map = openMap(attic).get();

        // With no history, the list of history folders is empty; the call recording is not in it.
        Intent history = clickOnBar(map, R.id.location_history);
        RecordingFolderListActivity folders = Robolectric.buildActivity(RecordingFolderListActivity.class, history).setup().get();
        assertEquals(View.VISIBLE, folders.findViewById(R.id.empty_view).getVisibility());

        // Once tracks are saved through the repository, the next click leads to the file list
        // rather than the empty folder list.
        PlaceRepository.getInstance().saveTrack("attic", "alice_attic_20261217-100000",
                Arrays.asList("52.50,13.40,1700000000000", "52.51,13.41,1700000060000"));
        PlaceRepository.getInstance().saveTrack("attic", "alice_attic_20261218-100000", Arrays.asList("48.85,2.35,1700000000000"));
        history = clickOnBar(map, R.id.location_history);
        RecordingFileListActivity files = Robolectric.buildActivity(RecordingFileListActivity.class, history).setup().get();
        ListView list = files.findViewById(R.id.recording_list);
        assertEquals(2, list.getCount());
        // Item 1 is the second track saved; here save order and name order agree.
        assertEquals("alice_attic_20261218-100000", list.getItemAtPosition(1));

        // Clicking the first track starts playback, which begins at its first point and moves to
        // its second after one second of play.
        shadowOf(list).performItemClick(0);
        Intent track = shadowOf(files).getNextStartedActivity();
        assertEquals(LocationPlaybackActivity.class.getName(), track.getComponent().getClassName());
        LocationPlaybackActivity playback = Robolectric.buildActivity(LocationPlaybackActivity.class, track).setup().get();
        assertEquals(52.50, playback.marker.getPosition().latitude, 1e-9);
        playback.findViewById(R.id.play_bt).performClick();
        AppSession.advance(1000);
        assertEquals(52.51, playback.marker.getPosition().latitude, 1e-9);
    }

    private ActivityController<LocationPlaybackActivity> openHistory(String fileName) {
        Navigator.openPlaybackLocation(main, fileName);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent must carry a device whose deviceId is "garage"; the playback activity
        // is then built from that same intent.
        assertEquals("garage", ((Device) intent.getParcelableExtra("com.HomeSafe.EXTRA_CONTACT")).deviceId);
        return Robolectric.buildActivity(LocationPlaybackActivity.class, intent).setup();
    }

    @Test
    public void historyPlaysBackStepByStep() throws Exception {
        // Track files live under files/locations/<device id>, one point per line as lat,lng,time.
        File folder = new File(AppSession.app().getFilesDir(), "locations/garage");
        folder.mkdirs();
        Files.write(new File(folder, "alice_garage_20261217-100000").toPath(),
                Arrays.asList("52.50,13.40,1700000000000", "52.51,13.41,1700000060000", "52.52,13.42,1700000120000"));
        LocationPlaybackActivity playback = openHistory("alice_garage_20261217-100000").get();
        TextView time = playback.findViewById(R.id.playback_time);
        String start = time.getText().toString();
        // Before play is pressed, the marker sits on the first point.
        assertEquals(52.50, playback.marker.getPosition().latitude, 1e-9);

        playback.findViewById(R.id.play_bt).performClick();
        AppSession.advance(1000);
        assertEquals(52.51, playback.marker.getPosition().latitude, 1e-9);
        // One 1000 ms tick moves one point, from 52.50 to 52.51, and changes the time label.
        assertFalse(start.equals(time.getText().toString()));

        // Paused, the marker stays; played again, it runs to the end and stops there.
        playback.findViewById(R.id.play_bt).performClick();
        AppSession.advance(3000);
        assertEquals(52.51, playback.marker.getPosition().latitude, 1e-9);
        playback.findViewById(R.id.play_bt).performClick();
        // From 52.51, the 3000 ms of play pass the last point at 52.52; with no further point,
        // playback stops.
        AppSession.advance(3000);
        assertEquals(52.52, playback.marker.getPosition().latitude, 1e-9);
        assertFalse(playback.playing);
    }

    @Test
    public void missingHistoryShowsThatThereIsNone() {
        LocationPlaybackActivity playback = openHistory("alice_garage_20261201-080000").get();
        // With no file for the name, the time label shows the empty message, play is disabled and
        // no marker is made.
        assertEquals(playback.getString(R.string.location_history_empty),
                ((TextView) playback.findViewById(R.id.playback_time)).getText().toString());
        assertFalse(playback.findViewById(R.id.play_bt).isEnabled());
        assertNull(playback.marker);
    }
}
