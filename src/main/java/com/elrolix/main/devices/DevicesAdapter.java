/*
 * Builds the device list for a ListView by merging locally stored devices with cloud documents
 * that have no local counterpart, sorting them by display name and dropping viewer clients.
 * refresh() runs loadDevices and hands the result to setData, which replaces the list and redraws.
 * getView draws a DeviceCell for each device and, while the tip is visible, a tip view as the
 * extra last row. Selection lives in two fields, selectedPosition and selectedDeviceName:
 * setSelected updates both and highlights the cell, and clearSelection removes the highlight from
 * visible cells that match the old name. Click and long-click handlers route each cell kind to
 * selection, the store, subscriptions or openDevice.
 */
package com.elrolix.main.devices;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.elrolix.billing.BillingManager;
import com.elrolix.main.overlay.CrossPlatformTipView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import net.homesafe.R;

import app.call.DeviceManager;
import app.call.OsParser;
import app.call.AppPrefs;
import app.call.FeatureFlags;
import app.call.ContactHelper;

import app.navigation.Navigator;
import app.navigation.DialogFactory;
import app.navigation.Logger;

import analytics.Analytics;
import cloud.CloudDeviceSource;
import dialogs.AlertDialogBuilder;

import store.StoreManager;

/**
 * Adapter for the device list used by DevicesFragment.
 *
 * The list consists of DeviceCell views that show device names and relevant controls.
 * The adapter handles clicks and long clicks on the cells and keeps track of the selected cell.
 *
 * Optionally a "tip" is shown as the last item. The tip is implemented as CrossPlatformTipView,
 * and it is counted as a standard cell.
 */
public class DevicesAdapter extends BaseAdapter {
    private final Context context;
    private final ListView listView;
    public DevicesFragment fragment;
    /**
     * Replaced as a whole by setData and changed in place by removeDevice; getItem and getCount
     * read it directly.
     */
    private ArrayList<Device> devices = new ArrayList<>();
    /**
     * Selection is kept by device name so it can be found again after the list is re-sorted; -1 in
     * selectedPosition means nothing has been selected yet.
     */
    private String selectedDeviceName;
    private int selectedPosition = -1;
    private boolean flagsSet = false;
    private boolean secondFlag = false;
    private boolean firstFlag = false;
    private boolean thirdFlag = false;
    private BillingManager billingManager = BillingManager.getInstance();
    /**
     * Stays false until the user clicks a cell; while it is false, getDeviceView moves the
     * selection to row 0 whenever that row is drawn.
     */
    boolean itemClicked;
    // when set, a "tip" view is drawn as an extra last item
    private boolean tipVisible = false;

    CloudDeviceSource cloudDevices = CloudDeviceSource.getInstance();

    public DevicesAdapter(final Context context, final ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /**
     * @return a list of Device objects built from the local DeviceManager and the previously *unseen* items in the cloud.
     */
    private ArrayList<Device> loadDevices() {
        // Locally stored devices go in first; the cloud pass below only adds names that are
        // missing from them.
        Map<String, Device> storedDevices = DeviceManager.getInstance().getDevices();
        ArrayList<Device> result = new ArrayList<Device>();
        if (storedDevices.size() != 0) {
            result.addAll(storedDevices.values());
        }

        Collection<String> storedDeviceNames = DeviceManager.getInstance().getDeviceNames();
        if (FeatureFlags.isCloudEnabled()) {
            cloudDevices.refresh();
            for (DocumentSnapshot doc : cloudDevices.getDocuments()) {
                String deviceName = doc.getString("dname");
                // Only add cloud devices that are not stored locally and not excluded by the cloud source.
                if (!storedDeviceNames.contains(deviceName) && !CloudDeviceSource.getInstance().isExcluded(doc)) {
                    Device device = new Device();
                    device.displayName = deviceName;
                    device.account = AppPrefs.getAccount();
                    device.name = DeviceManager.normalizeName(deviceName);
                    device.jid = doc.getId();
                    device.cloudData = doc.getData();
                    device.platform = OsParser.parse(doc.getString("os"));
                    // Registering the cloud device in DeviceManager lets later lookups by name,
                    // such as isOnline and getDevice in getDeviceView, find it.
                    DeviceManager.getInstance().register(device.name, device.displayName);
                    DeviceManager.getInstance().getDevices().put(device.name, device);
                    device.setStatus("Offline");

                    result.add(device);
                    // Viewer clients are still registered and added to cloudDevices; they are only
                    // removed from the returned list by the loop after sorting.
                    if ("app.cybrook.viewer".equals(doc.getString("client"))) {
                        device.clientType = "viewer";
                    }
                    cloudDevices.addDevice(device);
                }
            }
        }

        // Sorting runs before viewer entries are removed; removal through the iterator keeps the
        // sorted order.
        Collections.sort(result, new DeviceNameComparator()); // list sorting is performed here.

        Iterator<Device> iterator = result.iterator();
        // remove the viewer "devices"
        while (iterator.hasNext()) {
            if ("viewer".equals(iterator.next().clientType)) {
                // Iterator.remove is used because removing from the list inside a for-each loop
                // would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
        return result;
    }

    private void setData(final ArrayList<Device> result) {
        this.devices = result;
        Logger.log("DevicesAdapter.setData: " + result.size());
        notifyDataSetChanged();
    }

    private void showDeviceLimitDialog() {
        AlertDialogBuilder builder = DialogFactory.create(context);
        builder.setTitle(R.string.reach_device_limit);
        builder.setMessage(R.string.contact_us_for_more_device);
        builder.setPositiveButton(R.string.contact_us, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Analytics.logEvent("BT_MORE_DEVICES");

                ContactHelper.open(context, "", true);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        // The context must be an Activity for this cast to succeed.
        builder.show((Activity) context);
    }

    private class DeviceNameComparator implements Comparator<Device> {
        @Override
        public int compare(Device lhs, Device rhs) {
            // A null display name always sorts first.
            if (lhs.displayName == null) {
                // For display names "b", null and "a" the sorted order is null, "a", "b";
                // String.compareTo is case-sensitive, so "Zed" sorts before "alpha".
                return rhs.displayName == null ? 0 : -1;
            }
            if (rhs.displayName == null) {
                return 1;
            }
            return lhs.displayName.compareTo(rhs.displayName);
        }
    }

    public void showTip() {
        tipVisible = true;
        notifyDataSetChanged();
    }

    public void hideTip() {
        tipVisible = false;
        notifyDataSetChanged();
    }

    View getTipView(View convertView) {

        CrossPlatformTipView tipView;

        // ListView may hand back a recycled DeviceCell here, so it is reused only when it is
        // already a tip view.
        if (convertView != null && (convertView instanceof CrossPlatformTipView)) {
            tipView = (CrossPlatformTipView) convertView;
        } else {
            tipView = new CrossPlatformTipView(context);
            tipView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        return tipView;
    }

    View getDeviceView(final int position, View convertView) {

        DeviceCell cell;

        if (convertView != null && (convertView instanceof DeviceCell))
            cell = (DeviceCell) convertView;
        else
            cell = new DeviceCell(context);

        Device item = getItem(position);
        cell.setDevice(item);

        boolean online = DeviceManager.getInstance().isOnline(item.name);
        boolean snapshotConnected = DeviceManager.getInstance().isSnapshotConnected(item.name);
        // The lock state is looked up by list position, so it follows the sorted order rather than
        // a particular device.
        boolean locked = billingManager.isLocked(position);

        boolean showShadow = DeviceManager.getInstance().showsShadow(item.name);

        boolean clicked = false;

        // When a recycled or new cell shows the selected name, its current position is recorded,
        // keeping selectedPosition correct after the list is re-sorted.
        if (cell.matches(selectedDeviceName)) {
            selectedPosition = position;
            clicked = true;
        }

        cell.bind(locked, online, snapshotConnected, showShadow, clicked, item.hasBadge(), (!snapshotConnected && item.hasWarning()));

        // Row 0 is selected automatically when there is no selection, no click has happened yet,
        // or the selected device no longer exists in DeviceManager.
        if (selectedPosition == -1 || !itemClicked || DeviceManager.getInstance().getDevice(selectedDeviceName) == null)
            if (position == 0)
                selectCell(0, cell);

        // On TV, focus may move into the cell's children so remote navigation can reach them;
        // elsewhere children are blocked so the row gets the click.
        cell.setDescendantFocusability(FeatureFlags.isTv() ? ViewGroup.FOCUS_BEFORE_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        if (FeatureFlags.isTv()) {

            cell.setClickable(true);
            cell.setBackgroundResource(R.drawable.ab_selectable_background_device_ott);
            // On TV the cell handles its own clicks, routing each cell kind the same way as
            // itemClickListener.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClicked = true;
                    DeviceCell cell = (DeviceCell) v;

                    if (cell.isDevice()) {

                        selectCell(position, cell);

                    } else if (cell.isUpgradeSlot()) {

                        StoreManager.getInstance().openStore((Activity) context);
                    } else if (cell.isSubscriptionSlot()) {

                        StoreManager.getInstance().openSubscription((Activity) context);
                    } else {

                        openDevice(position);
                    }
                }
            });
        }

        return cell;
    }

    @Override
    public int getCount() {
        // With three devices and the tip shown, the count is 4.
        if (tipVisible)
            return devices.size() + 1;
        else
            return devices.size();
    }

    /**
     * @return the number of real devices ignoring the "tip" view
     */
    public int getDeviceCount() {
        if (tipVisible)
            return getCount() - 1;
        else
            return getCount();
    }

    @Override
    public Device getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        // With three devices and the tip shown, positions 0 to 2 return devices and position 3,
        // the tip row, returns null.
        if ((tipVisible && position < getCount() - 1) || !tipVisible) {
            return devices.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {

        // The tip always takes the last position, one past the final device.
        if (tipVisible && (position == getCount() - 1)) {

            return getTipView(convertView);
        } else {

            return getDeviceView(position, convertView);
        }
    }

    void openDevice(int pos) {
        // With deviceLimit 5, positions 4 and above show the limit dialog instead of opening a
        // plan.
        if (pos >= BillingManager.deviceLimit - 1) {
            showDeviceLimitDialog();
            return;
        }

        Navigator.openSubscriptionPlan(context, 0, billingManager.getSlot(pos));
    }

    public void refresh() {
        setData(loadDevices());
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            // The tip view is not a DeviceCell, so clicks on it are ignored here.
            if (!(view instanceof DeviceCell))
                return;

            itemClicked = true;

            DeviceCell cell = (DeviceCell) view;

            if (cell.isDevice()) {

                selectCell(position, cell);

            } else if (cell.isUpgradeSlot()) {

                StoreManager.getInstance().openStore((Activity) context);
            } else if (cell.isSubscriptionSlot()) {

                StoreManager.getInstance().openSubscription((Activity) context);
            } else {

                openDevice(position);
            }
        }
    };

    public AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

            // Returning false leaves the long click unconsumed for the tip row.
            if (!(view instanceof DeviceCell))
                return false;

            DeviceCell cell = (DeviceCell) view;

            if (cell.isDevice()) {
                // getItem returns null for positions outside the device range, and the long click
                // is then left unhandled.
                Device device = getItem(position);
                if (device == null) {
                    return false;
                }

                Navigator.openConfig((Activity) context, device);
            } else if (cell.isUpgradeSlot()) {

                StoreManager.getInstance().openStore((Activity) context);
            } else if (cell.isSubscriptionSlot()) {

                StoreManager.getInstance().openSubscription((Activity) context);
            } else {

                openDevice(position);
            }
            // Returning true marks the long click as consumed so no normal click follows.
            return true;
        }
    };

    public void removeDevice(String name) {
        // Find the device object with the name
        Device storedDevice = null;
        // Only the first device with a matching name is removed, and the list is redrawn only when
        // one was found.
        for (Device device : devices) {
            if (device.name.equals(name)) {
                storedDevice = device;
                break;
            }
        }
        if (storedDevice != null) {
            devices.remove(storedDevice);
            notifyDataSetChanged();
        }
    }

    void setFlags(boolean flag1, boolean flag2, boolean flag3) {
        flagsSet = true;
        firstFlag = flag1;
        secondFlag = flag2;
        thirdFlag = flag3;
    }

    public void selectCell(int position, DeviceCell cell) {
        setSelected(position, cell, false);
    }

    public void setSelected(int position, DeviceCell cell, boolean clicked) {

        // Selecting the row that is already selected, with a cell that still shows the selected
        // name, changes nothing.
        if (this.selectedPosition == position && cell.matches(selectedDeviceName))
            return;

        // The old highlight is cleared by name before selectedDeviceName is replaced, otherwise
        // the earlier cell would stay highlighted.
        clearSelection(selectedDeviceName);

        selectedPosition = position;

        // For the tip row or an out-of-range position the stored name stays unchanged while the
        // position is still updated.
        if (getItem(position) != null)
            selectedDeviceName = getItem(selectedPosition).name;

        cell.highlight(true);
    }

    void clearSelection(String name) {

        // Only cells currently attached to the ListView are checked; cells that are off screen get
        // their highlight from bind when they are drawn again.
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {

            View view = listView.getChildAt(i);

            if (view instanceof DeviceCell) {

                DeviceCell cell = (DeviceCell) view;
                if (cell.matches(name))
                    cell.highlight(false);
            }
        }
    }
}
