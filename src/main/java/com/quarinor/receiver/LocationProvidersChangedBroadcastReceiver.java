/*
 * Runs when the location providers change. It stores a location state in AppPrefs: 1 when GPS or
 * network location is enabled, 0 when both are off. With network location on, it may also restart
 * geofence monitoring through the shared GeoFenceManager instance.
 */
package com.quarinor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.elrolix.geofencing.GeoFenceManager;

import app.call.AppPrefs;

import util.Logger;

public class LocationProvidersChangedBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive( Context context, Intent intent )
	{
		Logger.log( "Location Providers BroadcastReceiver !!!" );
		// The provider checks below read the system location service's current state, not anything
		// carried in the broadcast intent.
		LocationManager locationManager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
		if ( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) || locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) )
		{
			Logger.log( "network or gps location service is enable" );
			// Monitoring is restarted only when the network provider is on and the GeoFenceManager
			// already reports it is monitoring.
			if ( locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) && GeoFenceManager.getInstance().isMonitoring() )
			{
				Logger.log( "network location service is enable" );
				GeoFenceManager.getInstance().startMonitoring();
			}
			// State 1 is stored even when only GPS is on, and the return skips the 0 below.
			AppPrefs.setLocationState( 1 );
			return;
		}
		// Reached only when both GPS and network providers are disabled.
		AppPrefs.setLocationState( 0 );
	}
}
