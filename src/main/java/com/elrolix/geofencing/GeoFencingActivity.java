/*
 * Hosts the place screens for one device. onCreate reads the device, the self flag and an optional
 * map position from the intent extras, then init shows the place list and, if a map position came
 * in and the 20-place limit allows, pushes the add screen on top. RefreshEvents posted on the
 * EventBus set mode, which picks the toolbar title and, through invalidateOptionsMenu, the menu
 * that onCreateOptionsMenu inflates. Menu taps either push the add screen or go back out as
 * events. The listener is registered in onCreate and unregistered in onDestroy, which also
 * dismisses open dialogs and clears the shared PlaceRepository.
 */
package com.elrolix.geofencing;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.elrolix.base.VFragmentActivity;
import com.elrolix.main.devices.Device;

import net.homesafe.R;

import oauth.TextFormatter;

import app.call.ResourceUtils;

import app.navigation.FragmentNavigator;

import dialogs.AlertDialogBuilder;

import checker.AutoResetChecker;

import events.EventBus;
import events.PlaceEditEvent;
import events.PlaceSaveEvent;
import events.RefreshEvent;
import events.ShowMessageEvent;

public class GeoFencingActivity extends VFragmentActivity {

    // 1: place list, 2: place edit, 3: place add
    private int mode = 1;
    /**
     * These are read from the intent extras in onCreate before init runs; self and hasMap are
     * false when their extras are absent.
     */
    Device device;
    boolean self;
    boolean hasMap;
    /**
     * These are only set when hasMap is true, and only then are they passed to the add screen;
     * otherwise both stay 0.0.
     */
    double latitude;
    double longitude;
    private AlertDialogBuilder serviceOffDialog;
    private AlertDialogBuilder noticeDialog;

    /**
     * Events are delivered on the main thread, so the handlers touch the toolbar and dialogs
     * directly.
     */
    protected EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        @SuppressWarnings("unused")
        public void onEventMainThread(RefreshEvent event) {
            mode = event.getMode();
            // Mode 3 takes its title from the event's edit flag, mode 2 from the event's own
            // title, and mode 1 builds it from the device's formatted name. Only modes 2 and 1
            // reset the navigation action, and any other mode leaves the title unchanged.
            switch(mode) {
                case 3:
                    getSupportActionBar().setTitle(event.isEdit() ?
                            R.string.place_edit_title : R.string.place_add_title);
                    break;
                case 2:
                    getSupportActionBar().setTitle(event.getTitle());
                    resetToolbarNavAction();
                    break;
                case 1:
                    String username = TextFormatter.formatName(device.name);
                    getSupportActionBar().setTitle(ResourceUtils.getContext()
                            .getString(R.string.place_list_title, username));
                    resetToolbarNavAction();
            }
            // This makes onCreateOptionsMenu run again, so the menu matches the new mode.
            invalidateOptionsMenu();
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(ShowMessageEvent event) {
            // The location-off case is recognised by comparing the message text with the string
            // resource. Its dialog is created once and, on later events, shown again only if it is
            // not already visible; any other message becomes a toast.
            if (event.getMessage().equals(
                    ResourceUtils.getString(R.string.location_service_off_content))) {
                if (serviceOffDialog == null) {
                    serviceOffDialog = GeofenceDialogs.showWrongLocationDialog(GeoFencingActivity.this);
                } else if (!serviceOffDialog.isShowing()) {
                    serviceOffDialog.show();
                }
            } else {
                ResourceUtils.showToast(event.getMessage());
            }
        }
    };

    /**
     * Adding is allowed while the repository holds fewer than 20 places for this device and self
     * flag. For example, 19 places returns true, while 20 shows the limit dialog and returns
     * false.
     */
    public boolean canAddPlace() {

        if (PlaceRepository.getInstance().getPlaces(device, self).size() < 20) {
            return true;
        } else {
            GeofenceDialogs.showAddLimitDialog(this);
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void init() {
        // The list is shown before any add screen is pushed on top of it.
        FragmentNavigator.showFragment(this, PlaceListFragment.newInstance(device, self));
        if (hasMap && canAddPlace()) {
            FragmentNavigator.pushFragment(this,
                    PlaceAddFragment.newInstance(device, hasMap, latitude, longitude, self));
        }
        // The toolbar's navigation icon acts as the back button
        // Back handling is wired only when the toolbar has a navigation icon.
        if (_toolbar != null && _toolbar.getNavigationIcon() != null) {
            _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(eventListener);
        // The extras are read before init, because init builds its fragments from these fields.
        device = (Device) getIntent().getExtras().get("key_device");
        self = getIntent().getExtras().getBoolean("key_self", false);
        hasMap = getIntent().getExtras().getBoolean("key_map", false);
        if (hasMap) {
            latitude = getIntent().getExtras().getDouble("key_lat");
            longitude = getIntent().getExtras().getDouble("key_lng");
        }
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Unknown modes return false, so no menu is shown.
        switch(mode) {
            case 3:
                getMenuInflater().inflate(R.menu.menu_place_add, menu);
                break;
            case 2:
                getMenuInflater().inflate(R.menu.menu_place_edit, menu);
                break;
            case 1:
                getMenuInflater().inflate(R.menu.menu_place_list, menu);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(eventListener);
        super.onDestroy();
        if (serviceOffDialog != null && serviceOffDialog.isShowing()) {
            serviceOffDialog.dismiss();
            serviceOffDialog = null;
        }
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
        // The repository is cleared on destroy, so place data does not outlive this screen.
        PlaceRepository.getInstance().clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // This uses the same limit check as init. When adding is blocked, the limit dialog is
            // shown and the tap is still consumed.
            case R.id.action_place_add:
                if (canAddPlace()) {
                    FragmentNavigator.pushFragment(this, PlaceAddFragment.newInstance(device, self));
                }
                return true;
            // Save and edit are not handled here; they are posted as events for the subscriber
            // that owns the current screen.
            case R.id.action_place_save:
                EventBus.post(new PlaceSaveEvent());
                return true;
            case R.id.action_place_edit:
                EventBus.post(new PlaceEditEvent());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This check runs on every resume, but only for the user's own device. When
        // AutoResetChecker.check() fails, the notice dialog is created once and shown unless it is
        // already visible.
        if (!AutoResetChecker.check() && self) {
            if (noticeDialog == null) {
                noticeDialog = AutoResetChecker.createDialog(this);
            }
            if (!noticeDialog.isShowing()) {
                noticeDialog.show();
            }
        }
    }
}
