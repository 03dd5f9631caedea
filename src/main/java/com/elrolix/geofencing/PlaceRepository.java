package com.elrolix.geofencing;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrolix.main.devices.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.call.ResourceUtils;
import app.navigation.ErrorReporter;

/**
 * The places of each device, kept in the "places" preferences as one JSON list per device: the
 * user's own device under "self", any other device under its id. Lists read once stay cached
 * until clear().
 */
public class PlaceRepository {
    private static final String SELF = "self";
    private static PlaceRepository instance;
    private final Map<String, ArrayList<PlaceInfo>> cache = new HashMap<>();

    public static synchronized PlaceRepository getInstance() {
        if (instance == null) {
            instance = new PlaceRepository();
        }
        return instance;
    }

    private static String keyOf(Device device, boolean self) {
        return self ? SELF : String.valueOf(device.id);
    }

    private SharedPreferences getPrefs() {
        return ResourceUtils.getContext().getSharedPreferences("places", Context.MODE_PRIVATE);
    }

    private ArrayList<PlaceInfo> load(String key) {
        ArrayList<PlaceInfo> places = cache.get(key);
        if (places != null) {
            return places;
        }
        places = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(getPrefs().getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                PlaceInfo place = new PlaceInfo();
                place.setId(json.getString("id"));
                place.setName(json.getString("name"));
                place.setLat(json.getDouble("lat"));
                place.setLng(json.getDouble("lng"));
                place.setRadius(json.getInt("radius"));
                place.setArrive(json.getBoolean("arrive"));
                place.setLeave(json.getBoolean("leave"));
                place.setTime(json.getLong("time"));
                places.add(place);
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        cache.put(key, places);
        return places;
    }

    private void store(String key, ArrayList<PlaceInfo> places) {
        JSONArray array = new JSONArray();
        try {
            for (PlaceInfo place : places) {
                JSONObject json = new JSONObject();
                json.put("id", place.getId());
                json.put("name", place.getName());
                json.put("lat", place.getLat());
                json.put("lng", place.getLng());
                json.put("radius", place.getRadius());
                json.put("arrive", place.isArrive());
                json.put("leave", place.isLeave());
                json.put("time", place.getTime());
                array.put(json);
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
            return;
        }
        getPrefs().edit().putString(key, array.toString()).apply();
    }

    private static int indexOf(ArrayList<PlaceInfo> places, String id) {
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A copy of the device's places, so callers may sort it.
     */
    public synchronized ArrayList<PlaceInfo> getPlaces(Device device, boolean self) {
        return new ArrayList<>(load(keyOf(device, self)));
    }

    /**
     * Stores a new place, or replaces the stored place with the same id.
     */
    public synchronized void savePlace(Device device, boolean self, PlaceInfo place) {
        String key = keyOf(device, self);
        ArrayList<PlaceInfo> places = load(key);
        int index = indexOf(places, place.getId());
        if (index >= 0) {
            places.set(index, place);
        } else {
            places.add(place);
        }
        store(key, places);
    }

    public synchronized void removePlace(Device device, boolean self, PlaceInfo place) {
        String key = keyOf(device, self);
        ArrayList<PlaceInfo> places = load(key);
        int index = indexOf(places, place.getId());
        if (index >= 0) {
            places.remove(index);
            store(key, places);
        }
    }

    /**
     * Drops the cached lists; the stored places stay.
     */
    public synchronized void clear() {
        cache.clear();
    }

    /**
     * Deletes the places of every device.
     */
    public synchronized void removeAll() {
        cache.clear();
        getPrefs().edit().clear().apply();
    }
}
