package com.elrolix.main.overlay;

import android.content.Context;
import android.widget.FrameLayout;

import net.homesafe.R;

/**
 * The last row of the device list: a tip that the app also runs on the user's other phones and
 * tablets, to add them as devices.
 */
public class CrossPlatformTipView extends FrameLayout {

    public CrossPlatformTipView(Context context) {
        super(context);
        inflate(context, R.layout.view_cross_platform_tip, this);
    }
}
