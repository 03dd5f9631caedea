package com.elrolix.call.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.elrolix.main.devices.Device;

/**
 * The bottom control bar of a call screen, for the called device.
 */
public abstract class BaseCallBottomBar extends FrameLayout {
    protected Device device;

    public BaseCallBottomBar(Context context) {
        super(context);
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
