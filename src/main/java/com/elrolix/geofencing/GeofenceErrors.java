package com.elrolix.geofencing;

import com.google.android.gms.location.GeofenceStatusCodes;

/**
 * Log texts for geofencing error codes.
 */
public class GeofenceErrors {

    public static String describe(int errorCode, String tag) {
        return tag + ": " + GeofenceStatusCodes.getStatusCodeString(errorCode);
    }
}
