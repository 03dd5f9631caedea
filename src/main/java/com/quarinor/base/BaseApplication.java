package com.quarinor.base;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import app.call.ResourceUtils;

import analytics.Analytics;

import cloud.CloudStore;

import i9.AppApplication;

import utils.Logger;

/**
 * Application base: runs the set-up (onInit) at process start unless the early-start provider
 * ran it, and holds the process-wide wake and Wi-Fi locks and the audio mode of a call.
 */
public abstract class BaseApplication extends AppApplication {

	protected CloudStore cloudStore;

	private static PowerManager.WakeLock wakeLock;
	private static WifiManager.WifiLock wifiLock;

	@Override
	public void onCreate() {
		super.onCreate();
		initialize();
	}

	public static void onLoginStalled() {
		Logger.warn("Login stalled");
		Analytics.logFailure("LOGIN_STALLED");
	}

	/**
	 * Keeps the CPU on until releaseWakeLock(), or for timeoutMs when it is above 0.
	 */
	public static void acquireWakeLock(int timeoutMs) {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) ResourceUtils.getContext().getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HomeSafe:wake");
			wakeLock.setReferenceCounted(false);
		}
		if (timeoutMs > 0) {
			wakeLock.acquire(timeoutMs);
		} else {
			wakeLock.acquire();
		}
	}

	public static void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/**
	 * Keeps the CPU and Wi-Fi awake while this device streams a call.
	 */
	public static void startKeepAlive(int timeoutMs) {
		acquireWakeLock(timeoutMs);
		if (wifiLock == null) {
			WifiManager wm = (WifiManager) ResourceUtils.getContext().getSystemService(Context.WIFI_SERVICE);
			wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "HomeSafe:wifi");
			wifiLock.setReferenceCounted(false);
		}
		wifiLock.acquire();
	}

	public static void stopKeepAlive() {
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
		releaseWakeLock();
	}

	public static void enterCallMode() {
		audioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	public static void exitCallMode() {
		audioManager().setMode(AudioManager.MODE_NORMAL);
	}

	private static AudioManager audioManager() {
		return (AudioManager) ResourceUtils.getContext().getSystemService(Context.AUDIO_SERVICE);
	}
}
