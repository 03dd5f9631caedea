package com.elrolix.map;

import android.os.Bundle;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.main.devices.Device;

import net.homesafe.R;

/**
 * Shows on a map where the device given under com.HomeSafe.EXTRA_CONTACT is.
 */
public class ShowMapActivity extends VFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Device device = getIntent().getParcelableExtra("com.HomeSafe.EXTRA_CONTACT");
        if (device != null && _toolbarUser != null) {
            _toolbarUser.setText(device.name);
        }
    }
}
