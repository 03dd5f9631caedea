package com.elrolix.geofencing;

import android.view.View;

/**
 * Receives taps on a place row with the row's adapter position.
 */
public interface PlaceItemClickListener {
    void onItemClick(View view, int position);
}
