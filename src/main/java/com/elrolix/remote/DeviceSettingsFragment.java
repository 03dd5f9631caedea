package com.elrolix.remote;

import android.view.View;

import com.quarinor.base.VieApplication;

import net.homesafe.R;

import app.navigation.Navigator;

import events.EventBus;

import monitor.LocalMonitor;

/**
 * Settings of one of the user's other devices, carried out by commands sent to it: ring it, turn
 * its motion and sound detection on or off, and have it share its location. The location and
 * place alert rows need a titanium plan or better; below it they show the plan badge and lead to
 * the subscription screen.
 */
public class DeviceSettingsFragment extends BaseConfigFragment {

	@Override
	void setupRows() {
		super.setupRows();
		// The device takes one command for motion and sound detection together.
		showDetectionSwitch();
		_geofencingView.setText(R.string.place_alert);
		_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPlanIncluded()) {
					_location.toggleSwitch();
				} else {
					Navigator.openSubscription(getActivity(), 1);
				}
			}
		});
		_geofencingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigator sends a plan below titanium to the subscription screen.
				Navigator.openGeoFencing(getActivity(), device, false);
			}
		});
	}

	boolean isPlanIncluded() {
		return billingManager.getPlanLevel() >= 3;
	}

	void updatePlanRows() {
		boolean included = isPlanIncluded();
		if (included) {
			_location.showSwitch();
			_location.hideSubIcon();
			_geofencingView.hideSubIcon();
			_geofencingView.showArrow();
		} else {
			_location.hideSwitch();
			_location.setSubIcon(R.drawable.titanium_big);
			_location.showSubIcon();
			_geofencingView.setSubIcon(R.drawable.titanium_big);
			_geofencingView.showSubIcon();
			_geofencingView.hideArrow();
		}
	}

	@Override
	void loadConfig() {
		updatePlanRows();
		VieApplication.requestLmStatus(device.jid);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.register(eventListener);
	}

	@Override
	public void onPause() {
		EventBus.unregister(eventListener);
		super.onPause();
	}

	EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
		public void onEventMainThread(LocalMonitor.StatusEvent event) {
			if (event.from.equals(device.jid)) {
				_detection.setSwitchChecked(event.motion || event.sound);
			}
		}
	};

	@Override
	void setDetectionEnabled(boolean enabled) {
		if (enabled) {
			VieApplication.enableLocalMonitor(device.jid);
		} else {
			VieApplication.disableLocalMonitor(device.jid);
		}
	}

	@Override
	void setLocationEnabled(boolean enabled) {
		if (enabled) {
			VieApplication.requestLocation(device.jid, VieApplication.getLoginJid());
		} else {
			VieApplication.sendUnrequestLocation(device.jid, device.deviceId);
		}
	}

	@Override
	void onRingClicked() {
		Navigator.triggerBuzzer(device);
	}
}
