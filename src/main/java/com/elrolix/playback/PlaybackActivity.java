/*
 * Plays a recorded file through a UDPFileRender onto a SurfaceView that it adds to _layout. Two
 * flags track a session: started (a renderer session exists) and playing (it is not paused).
 * BottomBar taps, onStart/onStop, back and destroy all move between these states. Every change
 * goes through setPlaying, which flips the bar icon, sets or clears keep-screen-on, and starts or
 * cancels a 200 ms progress poll.
 */
package com.elrolix.playback;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import analytics.Analytics;

import butterknife.BindView;

import com.elrolix.base.VFragmentActivity;

import net.homesafe.R;

import org.webrtc.videoengineapp.UDPFileRender;

import app.navigation.Navigator;

public class PlaybackActivity extends VFragmentActivity {

	private UDPFileRender renderer;
	private String fileName;
	private SurfaceView surfaceView;
	/**
	 * playing is true while the renderer is running.
	 */
	private boolean playing, started;
	private Handler handler;
	@BindView(R.id.bottom_bar)
	BottomBar _bottomBar;
	@BindView(R.id.llRemoteView)
	FrameLayout _layout;

	private void pausePlayback() {
		if (isStarted() && isPlaying()) {
			pauseRenderer();
			setPlaying(false);
		}
	}

	private void resumePlayback() {
		if (isStarted() && !isPlaying()) {
			resumeRenderer();
			setPlaying(true);
		}
	}

	/**
	 * The callers' guards let a call reach here only when the state really changes. So at most one
	 * progressUpdater is queued at a time.
	 */
	private void setPlaying(boolean playing) {
		this.playing = playing;
		_bottomBar.setPlayIcon(!playing);
		if (playing) {
			Navigator.keepScreenOn(this);
			handler.postDelayed(progressUpdater, 200);
		} else {
			Navigator.clearKeepScreenOn(this);
			handler.removeCallbacks(progressUpdater);
		}
	}

	/**
	 * Each start builds a fresh SurfaceView and attaches it before playRenderer passes it to the
	 * renderer. started is set only after that call.
	 */
	private void startPlayback() {
		if (isStarted()) {
			return;
		}
		_bottomBar.setProgress(0);
		surfaceView = new SurfaceView(this);
		_layout.addView(surfaceView);
		playRenderer();
		started = true;
		setPlaying(true);
	}

	/**
	 * Stops the renderer before detaching its surface, then clears both flags. It does nothing
	 * when no session exists, so onBackPressed followed by onDestroy stops only once.
	 */
	private void stopPlayback() {
		if (!isStarted()) {
			return;
		}
		stopRenderer();
		started = false;
		_layout.removeView(surfaceView);
		surfaceView = null;
		setPlaying(false);
	}

	private void pauseRenderer() {
		renderer.Pause();
	}

	private void playRenderer() {
		renderer.Play(fileName, surfaceView);
	}

	private void resumeRenderer() {
		renderer.Resume();
	}

	private void stopRenderer() {
		renderer.Stop();
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Not started → start; started but paused → resume; playing → pause.
	 */
	public void togglePlayback() {
		if (!this.isStarted()) {
			startPlayback();
		} else if (!this.isPlaying()) {
			resumePlayback();
		} else {
			pausePlayback();
		}
	}

	/**
	 * stopPlayback does nothing when not started, so this also works as a plain start.
	 */
	public void restartPlayback() {
		stopPlayback();
		startPlayback();
	}

	@Override
	public void onBackPressed() {
		Log.d("TVR", "PlaybackActivity onBackPressed");
		stopPlayback();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("TVR", "PlaybackActivity onCreate");
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		renderer = new UDPFileRender();
		fileName = getIntent().getStringExtra("com.HomeSafe.EXTRA_FILENAME");
		this.started = false;
		this.playing = false;
		handler = new Handler(getMainLooper());
		Analytics.enterScreen("PLAYBACK");
	}

	@Override
	protected void onDestroy() {
		Log.d("TVR", "PlaybackActivity onDestroy");
		stopPlayback();
		Analytics.leaveScreen("PLAYBACK");
		super.onDestroy();
	}

	/**
	 * The first onStart begins playback. Later returns after onStop resume the paused session
	 * instead of restarting the file.
	 */
	@Override
	protected void onStart() {
		Log.d("TVR", "PlaybackActivity onStart");
		super.onStart();
		if (!isStarted()) {
			startPlayback();
		} else {
			resumePlayback();
		}
	}

	@Override
	protected void onStop() {
		Log.d("TVR", "PlaybackActivity onStop");
		pausePlayback();
		super.onStop();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_playback;
	}

	/**
	 * Posted on the main-looper handler, so the bar is updated on the UI thread. It reposts itself
	 * every 200 ms until setPlaying(false) removes it.
	 */
	private Runnable progressUpdater = new Runnable() {

		@Override
		public void run() {
			_bottomBar.setProgress(renderer.GetPosition());
			handler.postDelayed(this, 200);
		}
	};
}
