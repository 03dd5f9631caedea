package com.elrolix.map;

import android.os.Bundle;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

/**
 * Plays back a recorded location track, the file given under
 * com.HomeSafe.EXTRA_LOCATION_FILENAME, of the device given under com.HomeSafe.EXTRA_CONTACT.
 */
public class LocationPlaybackActivity extends VFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (_toolbarUser != null) {
            _toolbarUser.setText(getIntent().getStringExtra("com.HomeSafe.EXTRA_LOCATION_FILENAME"));
        }
    }
}
