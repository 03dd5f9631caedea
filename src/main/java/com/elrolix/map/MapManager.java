/*
 * Registers itself for GPS and network fixes on the main looper and passes each fix to send. send
 * delivers to peer, to dropDestination, or to both when both are set. The two targets are shared
 * state: a second startSharing call replaces them, but while sharing is true it does not register
 * again, so the existing updates go to the new targets. stopSharing removes the registration and
 * clears both targets, after which startSharing must be called to share again.
 */
package com.elrolix.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import cloud.CloudMessenger;
import core.Commands;
import app.navigation.Logger;

/**
 * Shares this device's location with a device that asked for it. While sharing, each fix is sent
 * to the peer as the text command "sendlocation <lat>,<lng>,<time>", or through the cloud
 * messenger to a drop destination. With no location provider on, the peer gets
 * "locationdisabled".
 */
public class MapManager implements LocationListener {
    /**
     * Minimum time between updates asked of each provider; with a distance of 0, only time limits
     * them.
     */
    private static final long MIN_INTERVAL_MS = 5000L;

    private final LocationManager locationManager;
    private String peer;
    private String dropDestination;
    private boolean sharing = false;

    public static MapManager create(Context context) {
        return new MapManager(context);
    }

    private MapManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Shares with the peer `from`, or with the cloud drop `dropDestination` for `requester`.
     */
    public void startSharing(String from, String dropDestination, String requester) {
        Logger.info("startSharing to %s, drop %s for %s", from, dropDestination, requester);
        this.peer = from;
        this.dropDestination = dropDestination;
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With both providers off, nothing is registered and the targets get the disabled status
        // instead of a fix.
        if (!gps && !network) {
            sendDisabled();
            return;
        }
        if (!sharing) {
            if (gps) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_INTERVAL_MS, 0f, this, Looper.getMainLooper());
            }
            if (network) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_INTERVAL_MS, 0f, this, Looper.getMainLooper());
            }
            sharing = true;
        }
        // Sends a cached fix at once, so the requester sees a position before the first live
        // update.
        Location last = lastKnownLocation(gps, network);
        if (last != null) {
            send(last);
        }
    }

    public void stopSharing() {
        Logger.info("stopSharing");
        locationManager.removeUpdates(this);
        sharing = false;
        peer = null;
        dropDestination = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        send(location);
    }

    private Location lastKnownLocation(boolean gps, boolean network) {
        Location fromGps = gps ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        Location fromNetwork = network ? locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
        if (fromGps == null) {
            return fromNetwork;
        }
        if (fromNetwork == null) {
            return fromGps;
        }
        // The newer fix wins and a tie goes to GPS. GPS at time 2000 and network at 1500 give GPS;
        // network at 2500 gives network.
        return fromGps.getTime() >= fromNetwork.getTime() ? fromGps : fromNetwork;
    }

    private void send(Location location) {
        // Latitude 48.5, longitude 2.25 and time 1000 give the argument "48.5,2.25,1000", the form
        // ShowMapActivity.parseLocation reads.
        String arg = location.getLatitude() + "," + location.getLongitude() + "," + location.getTime();
        if (peer != null) {
            Commands.sendWithArgument(peer, "sendlocation", arg);
        }
        if (dropDestination != null) {
            CloudMessenger.get().sendCommand(dropDestination, "map", "sendlocation", arg);
        }
    }

    private void sendDisabled() {
        if (peer != null) {
            Commands.send(peer, "locationdisabled");
        }
        if (dropDestination != null) {
            CloudMessenger.get().sendStatus(dropDestination, "locationdisabled", null);
        }
    }
}
