/*
 * Stand-in for Google Maps' OnMapReadyCallback (com.google.android.gms.maps): Google Maps is not
 * served in this build.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
