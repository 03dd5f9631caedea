/*
 * Base screen for one device's settings. onViewCreated binds the rows, and setupRows labels them
 * and attaches click and switch listeners. Switch changes reach one of two listeners, which pick a
 * setter hook by the switch's tag; loadConfig runs on every onStart. Toggling the combined, motion
 * or sound detection switch locks those three rows for one second through handler and
 * restoreClickableRunnable. onPause cancels a pending unlock and onResume unlocks directly. The
 * device survives recreation in the saved-state bundle under "KEY_DEVICE".
 */
package com.elrolix.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cloud.CloudDeviceSource;

import com.elrolix.billing.BillingManager;
import com.elrolix.main.devices.Device;
import com.elrolix.main.settings.CheckedTextRow;
import com.elrolix.view.MeListItem;

import app.call.BaseFragment;
import app.call.CallController;
import app.call.DeviceManager;
import app.call.FeatureFlags;

import net.homesafe.R;

import app.navigation.ViewUtils;

public abstract class BaseConfigFragment extends BaseFragment {

	@BindView(R.id.ring)
	MeListItem _ring;
	@BindView(R.id.control_detection)
	MeListItem _detection;
	@BindView(R.id.control_motion_detection)
	MeListItem _motionDetection;
	@BindView(R.id.control_sound_detection)
	MeListItem _soundDetection;
	@BindView(R.id.geofencing)
	MeListItem _geofencingView;
	@BindView(R.id.control_location)
	MeListItem _location;
	@BindView(R.id.alert_cb)
	CheckedTextRow _alertCb;
	@BindView(R.id.mute_alert_cb)
	CheckedTextRow _muteAlertCb;
	@BindView(R.id.invitecall_cb)
	CheckedTextRow _inviteCallCb;
	@BindView(R.id.change_icon_cb)
	CheckedTextRow _changeIconCb;
	@BindView(R.id.screen_off_cb)
	CheckedTextRow _screenOffCb;
	@BindView(R.id.audio_only_cb)
	CheckedTextRow _audioOnlyCb;
	@BindView(R.id.video_only_cb)
	CheckedTextRow _videoOnlyCb;
	@BindView(R.id.private_mode_cb)
	CheckedTextRow _privateModeCb;
	@BindView(R.id.auto_upload)
	CheckedTextRow _autoUploadCb;
	@BindView(R.id.upload_use_mobile_data)
	CheckedTextRow _uploadUseMobileData;
	@BindView(R.id.pwd_protect_cb)
	CheckedTextRow _pwdProtection;
	@BindView(R.id.device_nick)
	CheckedTextRow _deviceNick;

	@BindView(R.id.device_info)
	CheckedTextRow _deviceInfo;
	@BindView(R.id.remove_device)
	CheckedTextRow _removeDevice;

	/**
	 * Cast from the Application in onCreate, so the app's Application class must be a
	 * CallController.
	 */
	CallController app;
	Device device;

	/**
	 * Copied from the device each time setDevice receives a non-null one.
	 */
	boolean isDeviceOwner;

	/**
	 * Main-looper handler, used only to delay and cancel restoreClickableRunnable.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Shared instances, fetched when the fragment object is constructed.
	 */
	DeviceManager deviceManager = DeviceManager.getInstance();
	BillingManager billingManager = BillingManager.getInstance();
	CloudDeviceSource cloudDevices = CloudDeviceSource.getInstance();

	/**
	 * Needs the bound views, so it runs from onViewCreated after ButterKnife.bind. The combined,
	 * motion, sound and location rows share detectionSwitchListener. The closing call to
	 * showMotionAndSoundRows leaves the combined row hidden at first.
	 */
	void setupRows() {
		_ring.setText(R.string.ring_device);
		_ring.setIcon(R.drawable.ic_ring);
		_ring.hideArrow();
		_ring.showDivider();
		_ring.setIconSize(24, 24);
		_ring.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRingClicked();
			}
		});
		_ring.setSubText(R.string.ring_subtitle);

		_detection.setText(R.string.motion_sound_detection);
		_detection.setIcon(R.drawable.ic_motion_detection);
		_detection.setSwitchChangedListener(detectionSwitchListener);
		_detection.hideArrow();
		_detection.showSwitch();
		_detection.showDivider();
		_detection.setIconSize(24, 24);
		_detection.setSubText(R.string.motion_and_sound_detection_subtitle);

		_motionDetection.setText(R.string.motion_detection);
		_motionDetection.setIcon(R.drawable.ic_motion_detection_config);
		_motionDetection.setSwitchChangedListener(detectionSwitchListener);
		_motionDetection.setIconSize(24, 24);
		_motionDetection.hideArrow();
		_motionDetection.showSwitch();
		_motionDetection.setSubText(R.string.motion_detection_subtitle);
		_motionDetection.showDivider();
		// A tap on the row flips its switch, but only while the switch is shown.
		_motionDetection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (_motionDetection.getSwitchIsVisible()) {
					_motionDetection.toggleSwitch();
				}

			}
		});

		_soundDetection.setText(R.string.sound_detection);
		_soundDetection.setIcon(R.drawable.ic_sound_detection_config);
		_soundDetection.setSwitchChangedListener(detectionSwitchListener);
		_soundDetection.setIconSize(24, 24);
		_soundDetection.hideArrow();
		_soundDetection.showSwitch();
		_soundDetection.setSubText(R.string.sound_detection_subtitle);
		_soundDetection.showDivider();
		_soundDetection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (_soundDetection.getSwitchIsVisible()) {
					_soundDetection.toggleSwitch();
				}
			}
		});
		showMotionAndSoundRows();

		_location.setIcon(R.drawable.ic_location_history);
		_location.setText(R.string.location_history_title);
		_location.setSwitchChangedListener(detectionSwitchListener);
		_location.setIconSize(24, 24);
		_location.hideArrow();
		_location.showSwitch();
		_location.setSubText(R.string.location_history_subtitle);

		_screenOffCb.setTitle(R.string.screen_off_mode);
		_screenOffCb.setSwitchChangedListener(settingsSwitchListener);
		// The screen-off row forwards row taps to its own onRowClicked only when the feature flag
		// is on; otherwise no click listener is set here.
		if (FeatureFlags.isEnabled()) {
			_screenOffCb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					_screenOffCb.onRowClicked(v);
				}
			});
		}
		_uploadUseMobileData.hideDivider();
	}

	/**
	 * Dispatches on the switch's tag, which must hold the row's view id as an Integer. A null tag
	 * fails on unboxing, and an unknown id is ignored. The three detection cases lock the
	 * detection rows before calling their setter, keeping further taps off them until
	 * restoreClickableRunnable runs a second later. The location case does not lock.
	 */
	CompoundButton.OnCheckedChangeListener detectionSwitchListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int id = (Integer) buttonView.getTag();
			switch (id) {
				case R.id.control_detection:
					setRowsClickable(false);
					setDetectionEnabled(isChecked);
					break;
				case R.id.control_location:
					setLocationEnabled(isChecked);
					break;
				case R.id.control_motion_detection:
					setRowsClickable(false);
					setMotionDetectionEnabled(isChecked);
					break;
				case R.id.control_sound_detection:
					setRowsClickable(false);
					setSoundDetectionEnabled(isChecked);
					break;
			}
		}
	};

	/**
	 * Same tag-based dispatch for the settings rows; none of these cases lock any rows.
	 */
	CompoundButton.OnCheckedChangeListener settingsSwitchListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int id = (Integer) buttonView.getTag();
			switch (id) {
				case R.id.auto_upload:
					setAutoUpload(isChecked);
					break;
				case R.id.change_icon_cb:
					setChangeIcon(isChecked);
					break;
				case R.id.mute_alert_cb:
					setMuteAlert(isChecked);
					break;
				case R.id.alert_cb:
					setAlertEnabled(isChecked);
					break;
				case R.id.screen_off_cb:
					setScreenOff(isChecked);
					break;
				case R.id.audio_only_cb:
					setAudioOnly(isChecked);
					break;
				case R.id.video_only_cb:
					setVideoOnly(isChecked);
					break;
				case R.id.pwd_protect_cb:
					setPwdProtection(isChecked);
					break;
				case R.id.private_mode_cb:
					setPrivateMode(isChecked);
					break;
				case R.id.upload_use_mobile_data:
					setUploadUseMobileData(isChecked);
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutId, inherited from BaseFragment, is set here, before the fragment's view is
		// created.
		layoutId = R.layout.fragment_remote_config;
		app = (CallController) getActivity().getApplication();
		// Set only on restore. On first creation ConfigActivity supplies the device through
		// setDevice before it shows the fragment.
		if (savedInstanceState != null) {
			device = savedInstanceState.getParcelable("KEY_DEVICE");
		}
	}

	@Override
	public void onPause() {
		// Drops a pending unlock so it doesn't run while paused. onResume unlocks the rows itself,
		// so a pause during a lock doesn't leave them locked.
		handler.removeCallbacks(restoreClickableRunnable);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		setRowsClickable(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("KEY_DEVICE", device);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		loadConfig();
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		ButterKnife.bind(this, rootView);

		setupRows();
	}

	/**
	 * Covers both the row and its switch. Each call with false posts its own unlock 1000 ms later
	 * without cancelling earlier ones. For example, locks at 0 s and 0.5 s give unlocks at 1 s and
	 * 1.5 s.
	 */
	void setRowsClickable(boolean clickable) {
		_detection.setClickable(clickable);
		_detection.setSwitchClickable(clickable);

		_motionDetection.setClickable(clickable);
		_motionDetection.setSwitchClickable(clickable);

		_soundDetection.setClickable(clickable);
		_soundDetection.setSwitchClickable(clickable);

		if (!clickable) {
			handler.postDelayed(restoreClickableRunnable, 1000);
		}
	}

	Runnable restoreClickableRunnable = new Runnable() {

		@Override
		public void run() {
			setRowsClickable(true);
		}
	};

	/**
	 * A null device is ignored and the previous one is kept. isDeviceOwner is read from the device
	 * at the time of this call.
	 */
	public void setDevice(Device device) {
		if (device == null) {
			return;
		}
		this.device = device;
		isDeviceOwner = device.isOwner();
	}

	@OnClick(R.id.invitecall_cb)
	void onInviteCallCbClick() {
	}

	/**
	 * showDetectionSwitch and showMotionAndSoundRows are opposites. One shows only the combined
	 * detection row, the other only the separate motion and sound rows.
	 */
	protected void showDetectionSwitch() {
		ViewUtils.setVisible(_detection, true);
		ViewUtils.setVisible(_motionDetection, false);
		ViewUtils.setVisible(_soundDetection, false);
	}

	protected void showMotionAndSoundRows() {
		ViewUtils.setVisible(_detection, false);
		ViewUtils.setVisible(_motionDetection, true);
		ViewUtils.setVisible(_soundDetection, true);
	}

	void loadConfig() {

	}

	void setAlertEnabled(boolean enabled) {

	}

	void setAudioOnly(boolean enabled) {

	}

	void setAutoUpload(boolean autoUpload) {

	}

	void setChangeIcon(boolean changeIcon) {

	}

	void setDetectionEnabled(boolean enabled) {

	}
	void setLocationEnabled(boolean enabled) {

	}
	void setMotionDetectionEnabled(boolean enabled) {

	}
	void setMuteAlert(boolean muteAlert) {

	}

	void setPrivateMode(boolean privateMode) {

	}
	void setPwdProtection(boolean pwdProtection) {

	}
	void setScreenOff(boolean enabled) {

	}
	void setSoundDetectionEnabled(boolean enabled) {

	}

	void setUploadUseMobileData(boolean enabled) {

	}

	void setVideoOnly(boolean enabled) {

	}
	void onRingClicked() {

	}
}
