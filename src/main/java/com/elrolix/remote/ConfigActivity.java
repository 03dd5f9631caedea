/*
 * Shows the settings screen for one device. onCreate takes the device from saved state, or else
 * from the intent's contact extra, and finishes at once if neither has one. init then sets the
 * toolbar title from the device's formatted name and gives the device to a new
 * DeviceSettingsFragment before showing it.
 */
package com.elrolix.remote;

import android.os.Bundle;
import android.view.View;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.main.devices.Device;

import net.homesafe.R;

import oauth.TextFormatter;

import app.navigation.FragmentNavigator;

public class ConfigActivity extends VFragmentActivity {
	private BaseConfigFragment configFragment;
	private Device device;

	private void updateTitle() {
		// device.name is read without a null check; onCreate only reaches init with a non-null
		// device.
		getSupportActionBar().setTitle(getResources().getString(R.string.settings_for, TextFormatter.formatName(device.name)));
		_toolbarUser.setVisibility(View.VISIBLE);
	}

	@Override
	protected void init() {
		configFragment = new DeviceSettingsFragment();
		updateTitle();
		// Runs before showFragment, so the fragment already holds the device when its lifecycle
		// starts.
		configFragment.setDevice(device);
		FragmentNavigator.showFragment(this, configFragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			device = savedInstanceState.getParcelable("KEY_DEVICE");
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && device == null) {
			device = bundle.getParcelable("com.HomeSafe.EXTRA_CONTACT");
		}
		if (device == null) {
			finish();
			return;
		}
		init();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved under "KEY_DEVICE" so a recreated activity takes its device from here instead of
		// the intent.
		outState.putParcelable("KEY_DEVICE", device);
		super.onSaveInstanceState(outState);
	}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config;
    }
}
