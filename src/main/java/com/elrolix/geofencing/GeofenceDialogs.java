/*
 * Builds and shows alert dialogs for the geofencing screens: notices that a device's platform
 * cannot use the feature, a notice about the place limit, and prompts that send the user to the
 * system location settings. Each method creates a fresh builder through DialogFactory, sets its
 * text and buttons, and shows it right away, and no state is shared between calls.
 * showDeviceUnsupported chooses one of the three unsupported notices from the device's platform
 * code.
 */
package com.elrolix.geofencing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.elrolix.main.devices.Device;

import app.call.DeviceEditor;
import app.call.ResourceUtils;

import dialogs.AlertDialogBuilder;

import app.navigation.DialogFactory;

import net.homesafe.R;

public class GeofenceDialogs {
    /**
     * The version name is formatted into the string resource and rendered as HTML, unlike the
     * plain-text iOS and PC notices.
     */
    public static void showAndroidUnsupported(final Context context, String versionName) {
        AlertDialogBuilder dialogBuilder = DialogFactory.create(context);
        dialogBuilder.setHtmlMessage(ResourceUtils.getFormattedString(R.string.feature_not_support_android, versionName));
        dialogBuilder.setPositiveButton(R.string.ok, null);
        dialogBuilder.hideTitle();
        dialogBuilder.show();
    }

    public static void showDeviceUnsupported(Context context, Device device) {
        // Platform codes 0 and 4 give the PC notice, 2 and 5 the iOS notice, and 1 and 3 the
        // Android notice with the device's OS version name. Any other code shows nothing.
        int platform = device.platform;
        if (platform == 0 || platform == 4) {
            showPcUnsupported(context);
        } else if (platform == 2 || platform == 5) {
            showIosUnsupported(context);
        } else if (platform == 1 || platform == 3) {
            showAndroidUnsupported(context, DeviceEditor.getVersionName(device.osVersion));
        }
    }

    public static void showIosUnsupported(Context context) {
        AlertDialogBuilder dialogBuilder = DialogFactory.create(context);
        dialogBuilder.setMessage(R.string.feature_not_support_ios);
        dialogBuilder.setPositiveButton(R.string.ok, null);
        dialogBuilder.hideTitle();
        dialogBuilder.show();
    }

    public static void showLocationOffDialog(final Context context) {
        AlertDialogBuilder dialogBuilder = DialogFactory.create(context);
        dialogBuilder.setTitle(R.string.error);
        dialogBuilder.setMessage(R.string.location_service_off_content);
        // Tapping OK opens the system location settings screen. If starting that activity throws,
        // the exception is dropped and the dialog still closes.
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        dialogBuilder.show();
    }

    public static void showPcUnsupported(Context context) {
        AlertDialogBuilder dialogBuilder = DialogFactory.create(context);
        dialogBuilder.setMessage(R.string.feature_not_support_pc);
        dialogBuilder.setPositiveButton(R.string.ok, null);
        dialogBuilder.hideTitle();
        dialogBuilder.show();
    }

    public static void showAddLimitDialog(Context context) {
        AlertDialogBuilder dialogBuilder = DialogFactory.create(context);
        dialogBuilder.setTitle(R.string.place_list_add_limit_title);
        dialogBuilder.setMessage(R.string.place_list_add_limit_message);
        dialogBuilder.setPositiveButton(R.string.ok, null);
        dialogBuilder.show();
    }

    /**
     * Works like showLocationOffDialog, but the message lists the two accepted location modes as
     * indented dash items. The builder is returned after show so the caller can keep it.
     */
    public static AlertDialogBuilder showWrongLocationDialog(final Context context) {
        AlertDialogBuilder dialogBuilder = DialogFactory.create(context);
        dialogBuilder.setTitle(R.string.wrong_location_mode_title);
        // Builds HTML of the form: explanation, line break, indented dash, first mode, line break,
        // indented dash, second mode.
        dialogBuilder.setHtmlMessage(ResourceUtils.getString(R.string.wrong_location_mode_content)
            + "<br>&nbsp;&nbsp;-&nbsp;&nbsp;"
            + ResourceUtils.getString(R.string.location_mode_high_accuracy)
            + "<br>&nbsp;&nbsp;-&nbsp;&nbsp;"
            + ResourceUtils.getString(R.string.location_mode_battery_saving));
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        dialogBuilder.show();
        return dialogBuilder;
    }
}
