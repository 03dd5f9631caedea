/*
 * Reads the fragment's arguments in onCreate, fills the form in onViewCreated, and runs savePlace
 * when a PlaceSaveEvent arrives. Saving parses and checks the fields, builds a new place with a
 * random id and the current time, stores it for the given device, posts PlaceSavedEvent and pops
 * back. The event listener is registered in onCreate and removed in onDestroy.
 */
package com.elrolix.geofencing;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.elrolix.main.devices.Device;

import net.homesafe.R;

import java.util.UUID;

import app.call.BaseFragment;
import app.call.ResourceUtils;

import events.EventBus;
import events.PlaceSaveEvent;
import events.PlaceSavedEvent;
import events.RefreshEvent;

/**
 * Adds a place: its name, centre, radius in metres, and whether to alert on arriving and on
 * leaving. Opened from the map, the centre starts at the map point. Save (the menu item) stores
 * the place and returns to the list; a place of the user's own device is monitored at once.
 */
public class PlaceAddFragment extends BaseFragment {
    /**
     * In metres; written into the radius field each time the view is created.
     */
    private static final int DEFAULT_RADIUS = 200;
    EditText nameText;
    EditText latText;
    EditText lngText;
    EditText radiusText;
    CompoundButton arriveToggle;
    CompoundButton leaveToggle;
    Device device;
    boolean self;
    boolean hasMap;
    double latitude;
    double longitude;

    public static PlaceAddFragment newInstance(Device device, boolean self) {
        // Without a map the point is 0,0 and hasMap is false, so the latitude and longitude fields
        // start empty.
        return newInstance(device, false, 0, 0, self);
    }

    public static PlaceAddFragment newInstance(Device device, boolean hasMap, double lat, double lng, boolean self) {
        PlaceAddFragment placeAddFragment = new PlaceAddFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_device", device);
        bundle.putBoolean("key_map", hasMap);
        bundle.putDouble("key_lat", lat);
        bundle.putDouble("key_lng", lng);
        bundle.putBoolean("key_self", self);
        placeAddFragment.setArguments(bundle);
        return placeAddFragment;
    }

    protected EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(PlaceSaveEvent placeSaveEvent) {
            savePlace();
        }
    };

    /**
     * Any field that fails to parse, or a value out of range, shows one toast and keeps the form
     * open with nothing stored.
     */
    void savePlace() {
        String name = nameText.getText().toString().trim();
        double lat;
        double lng;
        int radius;
        try {
            // Trimmed first, since a stray space would make parsing fail; e.g. " 51.5 " parses to
            // 51.5.
            lat = Double.parseDouble(latText.getText().toString().trim());
            lng = Double.parseDouble(lngText.getText().toString().trim());
            radius = Integer.parseInt(radiusText.getText().toString().trim());
        } catch (NumberFormatException e) {
            ResourceUtils.showToast(R.string.place_add_invalid);
            return;
        }
        // A geofence takes only a real point and a radius above zero.
        if (name.isEmpty() || Math.abs(lat) > 90 || Math.abs(lng) > 180 || radius <= 0) {
            // Reached for an empty name, a latitude beyond ±90, a longitude beyond ±180 or a
            // radius of zero or less; e.g. latitude 91 or radius 0 is refused, latitude -90 with
            // radius 1 passes.
            ResourceUtils.showToast(R.string.place_add_invalid);
            return;
        }
        PlaceInfo place = new PlaceInfo();
        // A fresh random id per place; the geofence manager uses it as the geofence request id and
        // looks place names up by it.
        place.setId(UUID.randomUUID().toString());
        place.setName(name);
        place.setLat(lat);
        place.setLng(lng);
        place.setRadius(radius);
        place.setArrive(arriveToggle.isChecked());
        place.setLeave(leaveToggle.isChecked());
        place.setTime(System.currentTimeMillis());
        PlaceRepository.getInstance().savePlace(device, self, place);
        // Only the user's own places are geofenced, so only they need the monitor to register its
        // fences again.
        if (self) {
            GeoFenceManager.getInstance().refresh();
        }
        EventBus.post(new PlaceSavedEvent());
        // Leaves the form only after the place is stored and announced.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before the view exists, while savePlace reads the form views, so a save
        // request is expected only after onViewCreated.
        EventBus.register(eventListener);
        layoutId = R.layout.fragment_place_add;
        device = getArguments().getParcelable("key_device");
        self = getArguments().getBoolean("key_self", false);
        hasMap = getArguments().getBoolean("key_map", false);
        latitude = getArguments().getDouble("key_lat");
        longitude = getArguments().getDouble("key_lng");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        nameText = view.findViewById(R.id.place_name);
        latText = view.findViewById(R.id.place_lat);
        lngText = view.findViewById(R.id.place_lng);
        radiusText = view.findViewById(R.id.place_radius);
        arriveToggle = view.findViewById(R.id.toggle_arrive);
        leaveToggle = view.findViewById(R.id.toggle_leave);
        if (hasMap) {
            latText.setText(String.valueOf(latitude));
            lngText.setText(String.valueOf(longitude));
        }
        radiusText.setText(String.valueOf(DEFAULT_RADIUS));
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.post(new RefreshEvent(3, false));
    }
}
