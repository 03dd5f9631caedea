/*
 * Turns geofence transitions delivered by Google Play services into place alerts. onReceive parses
 * the event and logs any error. It passes only enter and exit transitions, with one shared
 * timestamp, to notifyTransitions, which looks up each fence's place name in GeoFenceManager and
 * hands it to sendOrSaveAlert. That method sends the alert at once when the device is online and a
 * credential is saved; otherwise it stores the alert as a MessageDelay row under the last
 * username.
 */
package com.elrolix.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrolix.model.MessageDelay;

import java.util.List;

import app.call.AppPrefs;

import app.navigation.ErrorReporter;
import app.navigation.StringUtil;
import app.navigation.Logger;

import analytics.Analytics;

import network.NetworkState;

import alert.AlertManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import com.quarinor.base.VieApplication;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    /**
     * Each triggering fence yields its own alert. An enter transition uses event type 19, an exit
     * uses 20, and any other transition value sends nothing.
     */
    private void notifyTransitions(int transition, List<Geofence> fences, long datetime) {
        for (Geofence g : fences) {
            String fenceId = g.getRequestId();
            String placeName = GeoFenceManager.getInstance().getPlaceName(fenceId);
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                sendOrSaveAlert(19, placeName, datetime);
                Logger.debug("GeoFence Alert Arrive --->" + g.getRequestId() + "/" + placeName);
            } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                sendOrSaveAlert(20, placeName, datetime);
                Logger.debug("GeoFence Alert Leave --->" + g.getRequestId() + "/" + placeName);
            }

        }
    }

    private void sendOrSaveAlert(int etype, String placeName, long alertTime) {
        // A fence with no known place name is recorded as an analytics failure and dropped before
        // either the send or the store path.
        if (TextUtils.isEmpty(placeName)) {
            Analytics.logFailure("GEOFENCE_EXCEPTION", "GEOFENCE_NOT_VALID_PLACE",
                    "GEOFENCE_TRANSITION");
            return;
        }
        // Place name to be encoded
        String encodedName = StringUtil.encode(placeName, Analytics.PLACE_NAME_CHARSET);

        // Both branches use the same encoded name and the original alert time, so a stored message
        // keeps the time of the transition.
        if (NetworkState.isOnline() && AppPrefs.hasSavedCredential()) {
            Logger.debug("send Place Alert message %s:%d", placeName, etype);
            AlertManager.get().send(etype, encodedName, alertTime, "geo");
        } else {
            Logger.debug("save Place Alert message to DB %s:%d:%s", placeName, etype,
                    AppPrefs.getLastUsername());

            MessageDelay m = new MessageDelay(null, AppPrefs.getLastUsername(),
                    etype, encodedName, alertTime);
            try {
                VieApplication.daoHelper.insertMessageDelay(m);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("GeoFence BroadcastReceiver !!!");

        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // The time is taken once, so every fence in one broadcast gets the same alert time.
        long now = System.currentTimeMillis();
        // On an error, its code is only logged and no alert is sent.
        if (event.hasError()) {
            int errorCode = event.getErrorCode();
            Logger.debug(GeofenceErrors.describe(errorCode, "GEOFENCE_TRANSITION"));
        } else {
            int transition = event.getGeofenceTransition();
            // Dwell and other transitions are ignored and log no analytics event.
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER
                    || transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                Analytics.logEvent("GEOFENCE_TRANSITION");
                notifyTransitions(transition, event.getTriggeringGeofences(), now);
            }
        }
    }
}
