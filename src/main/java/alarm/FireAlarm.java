/*
 * Plays a looping alarm sound for a fixed time. trigger and stop share one static player and one
 * pending stop task posted to the main looper. Both are synchronized on the class, and trigger
 * calls stop first, so a new trigger tears down the old sound and timer before it starts its own.
 */
package alarm;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.call.ResourceUtils;
import utils.Logger;

/**
 * The local siren: plays the device's alarm sound (its ringtone when no alarm sound is set) on the
 * alarm stream, looping for 30 seconds. A new trigger starts it again.
 */
public class FireAlarm {
	private static final long DURATION_MS = 30000L;

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static MediaPlayer player;

	private static final Runnable stopTask = new Runnable() {
		@Override
		public void run() {
			stop();
		}
	};

	public static synchronized void trigger() {
		// This clears the earlier sound and its timer, which restarts the timer: a trigger at 0 s
		// and another at 10 s play until 40 s.
		stop();
		Context context = ResourceUtils.getContext();
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		if (sound == null) {
			sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		}
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_ALARM)
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.build());
			mediaPlayer.setDataSource(context, sound);
			mediaPlayer.setLooping(true);
			mediaPlayer.prepare();
		} catch (IOException e) {
			Logger.warn("FireAlarm: cannot play %s: %s", sound, e);
			mediaPlayer.release();
			return;
		}
		mediaPlayer.start();
		player = mediaPlayer;
		// stopTask runs on the main thread 30000 ms later and releases the player through stop.
		handler.postDelayed(stopTask, DURATION_MS);
		Logger.info("FireAlarm started");
	}

	private static synchronized void stop() {
		handler.removeCallbacks(stopTask);
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
