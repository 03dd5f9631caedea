package com.elrolix.main.devices;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrolix.billing.BillingManager;
import com.elrolix.billing.PlanCatalog;

import net.homesafe.R;

import app.navigation.ViewUtils;

/**
 * One row of the device list: the device's name and state. A row past the plan's device count is
 * locked: it leads to a plan without one, to a bigger plan below the top one, and otherwise to the
 * device-limit dialog.
 */
public class DeviceCell extends LinearLayout {
    private final TextView nameTv;
    private final TextView stateTv;
    private final TextView warningTv;
    private Device device;
    private boolean locked;

    public DeviceCell(Context context) {
        super(context);
        inflate(context, R.layout.view_device_cell, this);
        nameTv = findViewById(R.id.device_name);
        stateTv = findViewById(R.id.device_state);
        warningTv = findViewById(R.id.device_warning);
    }

    public void setDevice(Device device) {
        this.device = device;
        nameTv.setText(device.displayName != null ? device.displayName : device.name);
    }

    public boolean matches(String name) {
        return device != null && device.name != null && device.name.equals(name);
    }

    public void bind(boolean locked, boolean online, boolean snapshot, boolean shadow, boolean clicked, boolean badge, boolean warning) {
        this.locked = locked;
        stateTv.setText(locked ? R.string.device_locked : online ? R.string.device_online : R.string.device_offline);
        ViewUtils.setVisible(findViewById(R.id.device_badge), badge);
        ViewUtils.setVisible(warningTv, warning);
        highlight(clicked);
    }

    public boolean isDevice() {
        return !locked;
    }

    public boolean isUpgradeSlot() {
        return locked && BillingManager.getInstance().getCurrentPlan() == 0;
    }

    public boolean isSubscriptionSlot() {
        return locked && BillingManager.getInstance().getCurrentPlan() != 0
                && BillingManager.getInstance().getPlanLevel() < PlanCatalog.getLevel(3);
    }

    public void highlight(boolean selected) {
        setSelected(selected);
        setBackgroundResource(selected ? R.color.device_selected : 0);
    }
}
