package media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.call.ResourceUtils;
import events.AppBus;

/**
 * The device's media side: the client description the log-in sends (system, device model and app
 * version), and the audio devices (headsets, Bluetooth) that come and go, posted as MediaEvent.
 */
public class MediaManager {
	private static MediaManager instance;

	public String clientInfo;

	public static class MediaEvent {
		public final String name;
		public final String detail;

		public MediaEvent(String name, String detail) {
			this.name = name;
			this.detail = detail;
		}
	}

	public static synchronized MediaManager get() {
		if (instance == null) {
			instance = new MediaManager(ResourceUtils.getContext());
		}
		return instance;
	}

	private MediaManager(Context context) {
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		clientInfo = "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + "; " + (version == null ? "" : version);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			audioManager.registerAudioDeviceCallback(new AudioDeviceCallback() {
				@Override
				public void onAudioDevicesAdded(AudioDeviceInfo[] devices) {
					for (AudioDeviceInfo device : devices) {
						AppBus.post(new MediaEvent("AUDIO_DEVICE_ADDED", device.getType() + " " + device.getProductName()));
					}
				}

				@Override
				public void onAudioDevicesRemoved(AudioDeviceInfo[] devices) {
					for (AudioDeviceInfo device : devices) {
						AppBus.post(new MediaEvent("AUDIO_DEVICE_REMOVED", device.getType() + " " + device.getProductName()));
					}
				}
			}, new Handler(Looper.getMainLooper()));
		}
	}
}
