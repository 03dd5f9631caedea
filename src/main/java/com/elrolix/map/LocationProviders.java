package com.elrolix.map;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether location can be had on this device: 0 when every location provider is off, else 1.
 */
public class LocationProviders {

    public static int checkAvailability(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? 1 : 0;
    }
}
