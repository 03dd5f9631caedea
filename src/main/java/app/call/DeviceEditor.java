package app.call;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;

import com.elrolix.main.devices.Device;

import net.homesafe.R;

import app.navigation.DialogFactory;

import dialogs.AlertDialogBuilder;

import events.EventBus;

/**
 * A device's type and system version as the screens show them, and renaming this device.
 */
public class DeviceEditor {

    /**
     * Posted when the device with this jid has a new name.
     */
    public static class DeviceChangedEvent {
        public final String jid;

        public DeviceChangedEvent(String jid) {
            this.jid = jid;
        }
    }

    /**
     * Android release names from API level 21 on.
     */
    private static final String[] ANDROID_RELEASES = {"5.0", "5.1", "6.0", "7.0", "7.1", "8.0", "8.1", "9",
            "10", "11", "12", "12L", "13", "14", "15"};

    /**
     * Type codes as the platform codes: 0 and 4 a PC, 1 and 3 Android, 2 and 5 iOS.
     */
    public static CharSequence getTypeTitle(int type) {
        switch (type) {
            case 0:
            case 4:
                return ResourceUtils.getString(R.string.device_type_pc);
            case 1:
            case 3:
                return ResourceUtils.getString(R.string.device_type_android);
            case 2:
            case 5:
                return ResourceUtils.getString(R.string.device_type_ios);
            default:
                return "";
        }
    }

    /**
     * An API level gives its Android release name; any other version text is shown as it is.
     */
    public static String getVersionName(String osVersion) {
        if (osVersion == null) {
            return "";
        }
        try {
            int level = Integer.parseInt(osVersion.trim());
            if (level >= Build.VERSION_CODES.LOLLIPOP && level < Build.VERSION_CODES.LOLLIPOP + ANDROID_RELEASES.length) {
                return ANDROID_RELEASES[level - Build.VERSION_CODES.LOLLIPOP];
            }
        } catch (NumberFormatException e) {
            // a release name already
        }
        return osVersion;
    }

    /**
     * Asks for a new name for this device. The name is kept as the nickname that the next log-in
     * sends, and shown at once.
     */
    public static void editName(Context context) {
        final Device device = DeviceManager.getInstance().getCurrentDevice();
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setText(device.name);
        input.setSelection(input.getText().length());
        AlertDialogBuilder dialog = DialogFactory.create(context);
        dialog.setTitle(R.string.edit_device_name);
        dialog.setView(input, 48);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String name = input.getText().toString().trim();
                if (name.isEmpty()) {
                    return;
                }
                device.name = name;
                AppPrefs.setNickname(name);
                EventBus.post(new DeviceChangedEvent(device.jid));
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }
}
