package com.elrolix.call;

import android.os.Bundle;
import android.view.View;

import com.elrolix.main.devices.Device;

import net.homesafe.R;

import app.call.CallController;
import core.DeviceNames;

/**
 * The screen of a dual-video call this phone receives from the device that called it. It shows
 * over the lock screen, turns the screen on, names the caller and accepts the call; closing it
 * hangs up.
 */
public class IncomingCallActivity extends BaseVideoActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CallController app = (CallController) getApplication();
        if (app.getCallerJid() != null) {
            device = new Device();
            device.jid = app.getCallerJid();
            device.name = DeviceNames.getName(device.jid);
        }
        isCallee = true;
        dualVideo = true;
        super.onCreate(savedInstanceState);
        showOverLockScreen();
        if (device != null) {
            _loadingTv.setText(getString(R.string.accept_call_video, device.name));
            _loadingTv.setVisibility(View.VISIBLE);
            setupRemoteRenderer();
            app.startCallSession();
        }
    }

    @Override
    void onCallEnded(boolean checkPush) {
        callApp.endIncomingCall(false);
    }
}
