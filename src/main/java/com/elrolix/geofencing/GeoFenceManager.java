package com.elrolix.geofencing;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrolix.billing.BillingManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import net.homesafe.R;

import java.util.ArrayList;
import java.util.List;

import app.call.ResourceUtils;
import app.navigation.Logger;

import events.EventBus;
import events.ShowMessageEvent;

/**
 * The geofences of the user's own device: one Play-services geofence per own place that alerts on
 * arriving or leaving, each transition delivered to GeofenceBroadcastReceiver. Like the place
 * alert screen, monitoring needs plan level 3; it also needs the fine location permission.
 */
public class GeoFenceManager {
    private static GeoFenceManager instance;
    private boolean monitoring;

    public static synchronized GeoFenceManager getInstance() {
        if (instance == null) {
            instance = new GeoFenceManager();
        }
        return instance;
    }

    private Context getContext() {
        return ResourceUtils.getContext();
    }

    private GeofencingClient getClient() {
        return LocationServices.getGeofencingClient(getContext());
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(getContext(), GeofenceBroadcastReceiver.class);
        // Play services fills in the transition, so the intent must stay mutable on Android 12+.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        return PendingIntent.getBroadcast(getContext(), 0, intent, flags);
    }

    private List<Geofence> getFences() {
        List<Geofence> fences = new ArrayList<>();
        for (PlaceInfo place : PlaceRepository.getInstance().getPlaces(null, true)) {
            int transitions = (place.isArrive() ? Geofence.GEOFENCE_TRANSITION_ENTER : 0)
                    | (place.isLeave() ? Geofence.GEOFENCE_TRANSITION_EXIT : 0);
            if (transitions != 0) {
                fences.add(new Geofence.Builder()
                        .setRequestId(place.getId())
                        .setCircularRegion(place.getLat(), place.getLng(), place.getRadius())
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .setTransitionTypes(transitions)
                        .build());
            }
        }
        return fences;
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Monitors the own places again after they, the plan or the permissions changed.
     */
    public void refresh() {
        if (BillingManager.getInstance().getPlanLevel() < 3) {
            stopMonitoring();
        } else {
            startMonitoring();
        }
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    /**
     * Replaces the registered geofences with those of the own places. Play services drops them
     * while location is off, so this also runs when location comes back on.
     */
    public void startMonitoring() {
        final List<Geofence> fences = getFences();
        if (fences.isEmpty() || !hasLocationPermission()) {
            stopMonitoring();
            return;
        }
        monitoring = true;
        final GeofencingClient client = getClient();
        final PendingIntent pendingIntent = getPendingIntent();
        // No alert for a place the device is already in when the fence is added.
        final GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(0)
                .addGeofences(fences)
                .build();
        client.removeGeofences(pendingIntent).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                client.addGeofences(request, pendingIntent).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        onAddFailed(e);
                    }
                });
            }
        });
    }

    private void stopMonitoring() {
        // Fences added by an earlier run stay registered until removed.
        if (monitoring || !getFences().isEmpty()) {
            getClient().removeGeofences(getPendingIntent());
        }
        monitoring = false;
    }

    /**
     * Monitoring stays marked on only while location is off, so it is tried again when location
     * comes back on; any other failure ends it.
     */
    private void onAddFailed(Exception e) {
        int code = e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.ERROR;
        Logger.debug(GeofenceErrors.describe(code, "GEOFENCE_ADD"));
        monitoring &= code == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE;
        // Geofences are not available while the location mode is not one that uses the network.
        if (code == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
            EventBus.post(new ShowMessageEvent(ResourceUtils.getString(R.string.location_service_off_content)));
        }
    }

    public String getPlaceName(String requestId) {
        for (PlaceInfo place : PlaceRepository.getInstance().getPlaces(null, true)) {
            if (place.getId().equals(requestId)) {
                return place.getName();
            }
        }
        return null;
    }

    /**
     * Stops monitoring and deletes the stored places, when the account is logged out.
     */
    public void clear() {
        stopMonitoring();
        PlaceRepository.getInstance().removeAll();
    }
}
