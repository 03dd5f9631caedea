/*
 * Builds one TextView per entry of a string array, numbered from 1; the protected constructor lets
 * subclasses supply another array.
 */
package com.elrolix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.homesafe.R;

/**
 * The ways to keep the app connected in the background, one numbered step a line.
 */
public class OptimizationMethodsView extends LinearLayout {

    public OptimizationMethodsView(Context context, AttributeSet attrs) {
        this(context, attrs, R.array.optimization_methods);
    }

    protected OptimizationMethodsView(Context context, AttributeSet attrs, int stepsRes) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] steps = getResources().getStringArray(stepsRes);
        for (int i = 0; i < steps.length; i++) {
            TextView step = new TextView(context);
            // For example a second entry "Open settings" shows as "2. Open settings".
            step.setText((i + 1) + ". " + steps[i]);
            // These values are pixels, so the spacing does not scale with screen density.
            step.setPadding(0, 8, 0, 8);
            addView(step);
        }
    }
}
