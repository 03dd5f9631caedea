package com.elrolix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.homesafe.R;

import app.call.ResourceUtils;
import app.navigation.Navigator;

/**
 * The connectivity assistant's step: let the app run outside battery optimisation, so that it
 * stays reachable in the background (Android 6 and later; before, the step is done). The view
 * shows the step and whether it is done; openSetup opens the system screen where the user does it.
 */
public class AssistStepView extends LinearLayout {

    public AssistStepView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_assist_step, this);
        TextView stateView = findViewById(R.id.assist_step_state);
        stateView.setText(isStepDone() ? R.string.assist_step_done : R.string.assist_step_todo);
    }

    public void prepareForDialog() {
        int padding = getResources().getDimensionPixelSize(R.dimen.assist_dialog_padding);
        setPadding(padding, padding, padding, padding);
    }

    public static void openSetup(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Navigator.startActivitySafe(activity, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
    }

    /**
     * The step's state, for the log of a call that could not be answered.
     */
    public static String getStepState() {
        return isStepDone() ? "battery_unrestricted" : "battery_optimized";
    }

    public static boolean isStepDone() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context context = ResourceUtils.getContext();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
