/*
 * Reacts to system broadcasts. With the connectivity flag on, network changes go to
 * ConnectionMonitor whatever the login state; every other action is dropped unless a saved
 * credential exists. Boot posts Event(2). Shutdown or quick power-off posts Event(1) and may clear
 * the login. The app's alarm action reschedules its alarm.
 */
package com.elrolix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.call.AppPrefs;
import app.call.CallController;
import app.call.FeatureFlags;
import app.call.ResourceUtils;

import events.Event;
import events.EventDispatcher;

import network.ConnectionMonitor;

import app.navigation.Logger;

public class MainReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		boolean loggedIn = AppPrefs.hasSavedCredential();

		Logger.e("MainReceiver.onReceive: " + action + " loggedin: " + loggedIn);

		if (FeatureFlags.handleConnectivity) {
			// With handleConnectivity off, a connectivity action falls through to the checks
			// below, matches none of them, and does nothing.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				ConnectionMonitor.onConnectivityChanged();
				return;
			}
		}

		if (!loggedIn) {
			// ignore events if not logged in
			return;
		}

		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {

			EventDispatcher.post(new Event(2));

		} else if (Intent.ACTION_SHUTDOWN.equals(action) || ("android.intent.action.QUICKBOOT_POWEROFF".equals(action))) {

			EventDispatcher.post(new Event(1));

            // Event(1) is always posted here, but the login is cleared only when
            // FeatureFlags.isEnabled() is true.
            if (FeatureFlags.isEnabled()) {
                CallController app = ResourceUtils.getApp();
                app.clearLogin();
            }
		} else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {

		} else if ("com.HomeSafe.alarm".equals(action)) {
			ResourceUtils.getApp().scheduleAlarm();
		}

	}
}
