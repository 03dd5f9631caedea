/*
 * Checks that a peer's text commands start and stop reports of this phone's position, that the
 * peer hears when location is off or not permitted, and that the provider switch is mirrored into
 * a stored preference. Each test starts from a registered, logged-in session and gets the shadow
 * location manager from setUp. It then reads back, in order, every message the engine sent to the
 * peer.
 */
package com.quarinor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;

import app.call.AppPrefs;

/**
 * This phone's location, shared with a device that asks for it, and the location switch.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSharingTest {
    /**
     * Full address of the asking device; replies are looked up by this exact string, so the part
     * after the slash matters.
     */
    static final String PEER = "alice@xmpp.service.example/viewer";
    /**
     * Shadow of the app's location manager, used to toggle providers, seed the last known fix and
     * push new fixes.
     */
    ShadowLocationManager locations;

    @Before
    public void setUp() throws Exception {
        AppSession.onlyThisApp();
        // Registering before logIn gives the login stored credentials; without them nothing logs
        // in (see SessionTest).
        AppSession.register("alice", "secret");
        AppSession.logIn();
        locations = shadowOf((LocationManager) AppSession.app().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Builds a GPS fix whose time is echoed as the third field of a sendlocation reply, so tests
     * can tell fixes apart by it.
     */
    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    /**
     * Turns the GPS and network providers on or off together, then idles so the app's reaction to
     * the change runs before the test continues.
     */
    private void switchLocation(boolean on) {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        AppSession.idle();
    }

    @Test
    public void sharesThisPhonesLocationUntilUnrequested() {
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        switchLocation(true);
        // Seeded before the request, so the first reply is this fix (52.5,13.4,1000) without
        // waiting for a new one.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(52.5, 13.4, 1000L));

        RemoteCommandsTest.from(PEER, "requestlocation");
        locations.simulateLocation(fix(48.85, 2.35, 2000L));
        AppSession.idle();
        RemoteCommandsTest.from(PEER, "unrequestlocation");
        // Arrives after unrequestlocation; the list of exactly two replies below proves this fix
        // was not sent.
        locations.simulateLocation(fix(40.0, 3.0, 3000L));
        AppSession.idle();

        assertEquals(Arrays.asList("sendlocation 52.5,13.4,1000", "sendlocation 48.85,2.35,2000"),
                AppSession.engine().getSentMessages(PEER));
    }

    @Test
    public void peerLearnsThatLocationIsOffOrNotPermitted() {
        shadowOf(AppSession.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission granted but providers off, so the reply is locationdisabled.
        switchLocation(false);
        RemoteCommandsTest.from(PEER, "requestlocation");
        assertEquals(Arrays.asList("locationdisabled"), AppSession.engine().getSentMessages(PEER));

        // Without the permission, the notice goes to the peer that asked.
        shadowOf(AppSession.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RemoteCommandsTest.from(PEER, "requestlocation");
        // Sent messages accumulate, so the earlier locationdisabled stays first and the denied
        // request adds np_l after it.
        assertEquals(Arrays.asList("locationdisabled", "np_l"), AppSession.engine().getSentMessages(PEER));
    }

    @Test
    public void locationSwitchIsFollowedFromTheStart() {
        switchLocation(true);
        // No request was made: the stored state follows the switch by itself, 1 when on and 0 when
        // off, and the -1 default would mean it was never written.
        assertEquals(1, AppPrefs.getMainPrefs().getInt("PREF_LOCATION_STATE", -1));
        switchLocation(false);
        assertEquals(0, AppPrefs.getMainPrefs().getInt("PREF_LOCATION_STATE", -1));
    }
}
