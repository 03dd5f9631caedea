package com.elrolix.remote;

import com.quarinor.base.VieApplication;

import app.navigation.Navigator;

/**
 * Settings of one of the user's other devices, carried out by commands sent to it: ring it, and
 * turn its motion and sound detection on or off.
 */
public class DeviceSettingsFragment extends BaseConfigFragment {

	@Override
	void setupRows() {
		super.setupRows();
		// The device takes one command for motion and sound detection together.
		showDetectionSwitch();
	}

	@Override
	void setDetectionEnabled(boolean change) {
		if (change) {
			VieApplication.enableLocalMonitor(device.jid);
		} else {
			VieApplication.disableLocalMonitor(device.jid);
		}
	}

	@Override
	void onRingClicked() {
		Navigator.triggerBuzzer(device);
	}
}
