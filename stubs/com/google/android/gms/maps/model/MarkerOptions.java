/*
 * Stand-in for Google Maps' MarkerOptions (com.google.android.gms.maps.model): Google Maps is not
 * served in this build.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
