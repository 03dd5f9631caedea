package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import app.call.ResourceUtils;
import cloud.CloudStore;
import utils.Logger;

/**
 * Sends this device's location in the background: once started, each fix that any app obtains
 * (the passive provider, at most every 15 minutes) goes into this device's cloud document.
 */
public class LocationSender implements LocationListener {
	private static final long MIN_INTERVAL_MS = 15L * 60L * 1000L;
	private static final float MIN_DISTANCE_M = 100f;

	private static LocationSender instance;
	private boolean started = false;

	public static synchronized LocationSender get() {
		if (instance == null) {
			instance = new LocationSender();
		}
		return instance;
	}

	public void start() {
		if (started) {
			return;
		}
		LocationManager manager = (LocationManager) ResourceUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
		manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, MIN_INTERVAL_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
		started = true;
		Logger.info("LocationSender started");
	}

	@Override
	public void onLocationChanged(Location location) {
		CloudStore.get().updateLocation(location.getLatitude(), location.getLongitude(), location.getTime());
	}
}
