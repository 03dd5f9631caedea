package com.elrolix.call;

import android.os.Bundle;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.main.devices.Device;

import net.homesafe.R;

/**
 * The live video call screen for the device given under com.HomeSafe.EXTRA_CONTACT. Without a
 * device there is nothing to call, and the screen closes.
 */
public class CallActivity extends VFragmentActivity {

    /**
     * The other side switched its camera.
     */
    public static class CameraSwitchedEvent {
    }

    Device device;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = getIntent().getParcelableExtra("com.HomeSafe.EXTRA_CONTACT");
        if (device == null) {
            finish();
            return;
        }
        if (_toolbarUser != null) {
            _toolbarUser.setText(device.name);
        }
    }
}
