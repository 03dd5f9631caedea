/*
 * Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): Google Maps is not served
 * in this build. It holds the point and zoom to move to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
