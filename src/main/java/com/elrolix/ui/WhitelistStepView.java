package com.elrolix.ui;

import android.content.Context;
import android.util.AttributeSet;

import net.homesafe.R;

/**
 * The steps to put the app on the system's battery-optimisation whitelist.
 */
public class WhitelistStepView extends OptimizationMethodsView {

    public WhitelistStepView(Context context, AttributeSet attrs) {
        super(context, attrs, R.array.whitelist_steps);
    }
}
