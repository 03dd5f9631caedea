/*
 * Stand-in for Google Maps' Polyline (com.google.android.gms.maps.model): Google Maps is not served
 * in this build. It keeps its points and draws nothing.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    final List<LatLng> points;

    public Polyline(List<LatLng> points) {
        this.points = points;
    }
}
