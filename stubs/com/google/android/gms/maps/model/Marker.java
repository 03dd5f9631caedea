/*
 * Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): Google Maps is not served
 * in this build. It keeps its position and draws nothing.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
