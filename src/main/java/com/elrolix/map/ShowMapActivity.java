/*
 * Subscribes eventListener to the EventBus in onCreate and unsubscribes it in onDestroy; its three
 * handlers run on the main thread. Every accepted location goes through showLocation, which stores
 * it in location, updates the text and the bottom bar, then calls showOnMap. The map arrives
 * asynchronously and a location can come first, so showOnMap runs from both showLocation and
 * onMapReady and draws only once both exist. parseLocation is also used by
 * LocationPlaybackActivity to read track lines.
 */
package com.elrolix.map;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.main.devices.Device;
import com.elrolix.view.MapBottomBar;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quarinor.base.VieApplication;

import net.homesafe.R;

import java.text.DateFormat;
import java.util.Date;

import app.navigation.Logger;
import events.EventBus;
import events.LocationDisabledEvent;
import events.LocationReceivedEvent;
import events.LocationUpdateEvent;

/**
 * Shows on a map where the device given under com.HomeSafe.EXTRA_CONTACT is. While the screen is
 * open the device is asked for its location; each location it sends ("<lat>,<lng>,<time>") moves
 * its marker and the camera, is shown with its time, and is handed to the bottom bar. Closing the
 * screen tells the device to stop sending.
 */
public class ShowMapActivity extends VFragmentActivity implements OnMapReadyCallback {
    Device device;
    TextView _locationInfo;
    MapBottomBar _bottomBar;
    GoogleMap map;
    Marker marker;
    private Location location;

    protected EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(LocationReceivedEvent event) {
            // Locations from other devices are ignored, unlike LocationUpdateEvent below, which is
            // shown without a sender check.
            if (!event.from.equals(device.jid)) {
                return;
            }
            Location received = parseLocation(event.location);
            if (received != null) {
                showLocation(received.getLatitude(), received.getLongitude(), received.getTime());
            }
        }

        public void onEventMainThread(LocationUpdateEvent event) {
            showLocation(event.lat, event.lng, event.time);
        }

        public void onEventMainThread(LocationDisabledEvent event) {
            if (event.from.equals(device.jid)) {
                _locationInfo.setText(R.string.map_location_disabled);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = getIntent().getParcelableExtra("com.HomeSafe.EXTRA_CONTACT");
        if (device != null && _toolbarUser != null) {
            _toolbarUser.setText(device.name);
        }
        _locationInfo = findViewById(R.id.location_info);
        _bottomBar = findViewById(R.id.map_bottom_bar);
        _bottomBar.setDevice(device);
        EventBus.register(eventListener);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        VieApplication.requestLocation(device.jid, VieApplication.getLoginJid());
        // A device that can't answer has its last location read from its cloud record.
        VieApplication.isLegacyIosDevice(device.jid, true);
    }

    /**
     * A location as devices send it, "<lat>,<lng>,<time>"; null when it can't be read.
     */
    static Location parseLocation(String text) {
        // "48.5,2.25,1000" gives time 1000, and "48.5,2.25" has no third field, so it takes the
        // current time. "48.5" throws ArrayIndexOutOfBoundsException and "x,2.25" throws
        // NumberFormatException; both return null. Double.parseDouble ignores surrounding
        // whitespace but Long.parseLong does not, hence the trim.
        String[] fields = text.split(",");
        try {
            Location location = new Location("device");
            location.setLatitude(Double.parseDouble(fields[0]));
            location.setLongitude(Double.parseDouble(fields[1]));
            location.setTime(fields.length > 2 ? Long.parseLong(fields[2].trim()) : System.currentTimeMillis());
            return location;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            Logger.warn("unreadable location: %s", text);
            return null;
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        showOnMap();
    }

    void showLocation(double lat, double lng, long time) {
        location = new Location("device");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        // The bottom bar gets the same Location object, as its direction destination.
        _bottomBar.setDirectionDest(location);
        String when = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time));
        // The format string takes the time text, then the raw latitude and longitude, in that
        // order.
        _locationInfo.setText(getString(R.string.map_location_info, when, lat, lng));
        showOnMap();
    }

    private void showOnMap() {
        // Either part may still be missing: the map before onMapReady, the location before the
        // first event.
        if (map == null || location == null) {
            return;
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        // One marker per screen: it is created on the first fix and moved after that.
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position));
        } else {
            marker.setPosition(position);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(eventListener);
        // Pairs with requestLocation in onCreate, so the device stops sending once the screen is
        // gone. Unregistering first keeps late events from reaching a closing activity.
        VieApplication.sendUnrequestLocation(device.jid, device.deviceId);
        super.onDestroy();
    }
}
