package com.elrolix.call;

import android.os.Bundle;

import net.homesafe.R;

/**
 * The live video call to the device given under com.HomeSafe.EXTRA_CONTACT. The call is placed
 * when the screen opens, unless one is already running. Without a device there is nothing to call,
 * and the screen closes.
 */
public class CallActivity extends BaseVideoActivity {

    /**
     * The left bar is shown or hidden.
     */
    public static class LeftBarToggleEvent {
    }

    /**
     * The left bar's controls go back to off.
     */
    public static class LeftBarResetEvent {
    }

    /**
     * The other side switched its camera, which turns its low-light mode off: the left bar's
     * controls go back to off.
     */
    public static class CameraSwitchedEvent extends LeftBarResetEvent {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (device != null) {
            startCallIfIdle();
        }
    }
}
