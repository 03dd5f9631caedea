/*
 * Shows a stored place and switches between viewing and editing through the editing flag. A
 * PlaceEditEvent turns editing on and enables the two switches; a PlaceSaveEvent writes the
 * switches back into the place, stores it and turns editing off. The row clicks flip a switch only
 * while editing, and each mode change posts a RefreshEvent whose arguments depend on the mode.
 * Removing deletes the place, posts PlaceRemovedEvent and pops back.
 */
package com.elrolix.geofencing;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrolix.main.devices.Device;
import com.kyleduo.switchbutton.SwitchButton;

import net.homesafe.R;

import app.call.BaseFragment;

import events.EventBus;
import events.PlaceChangedEvent;
import events.PlaceEditEvent;
import events.PlaceRemovedEvent;
import events.PlaceSaveEvent;
import events.RefreshEvent;

/**
 * Shows one place with its arrive and leave alerts. The Edit menu item lets the two rows switch
 * the alerts, Save stores them, and the remove button deletes the place. Places of the user's own
 * device are monitored again after each change.
 */
public class PlaceEditFragment extends BaseFragment {
    @BindView(R.id.control_place_arrives)
    RelativeLayout _placeArrives;
    @BindView(R.id.control_place_leaves)
    RelativeLayout _placeLeaves;
    @BindView(R.id.toggle_arrive)
    SwitchButton _toggleArrive;
    @BindView(R.id.toggle_leave)
    SwitchButton _toggleLeave;
    @BindView(R.id.text_place_tip)
    TextView _textPlaceTip;
    Device device;
    PlaceInfo place;
    boolean self;
    /**
     * False until a PlaceEditEvent arrives; it gates the row clicks and the enabled state of the
     * switches.
     */
    boolean editing;

    public static PlaceEditFragment newInstance(Device device, PlaceInfo place, boolean self) {
        PlaceEditFragment placeEditFragment = new PlaceEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_device", device);
        bundle.putParcelable("key_place", place);
        bundle.putBoolean("key_self", self);
        placeEditFragment.setArguments(bundle);
        return placeEditFragment;
    }

    protected EventBus.EventSubscriber eventListener = new EventBus.EventSubscriber() {
        public void onEventMainThread(PlaceEditEvent placeEditEvent) {
            editing = true;
            updateViews();
            postRefresh();
        }

        public void onEventMainThread(PlaceSaveEvent placeSaveEvent) {
            savePlace();
        }
    };

    @OnClick(R.id.control_place_arrives)
    void arriveClick() {
        // Outside edit mode a tap on the row does nothing, so the alerts change only between Edit
        // and Save.
        if (editing) {
            _toggleArrive.toggle();
        }
    }

    @OnClick(R.id.control_place_leaves)
    void leaveClick() {
        if (editing) {
            _toggleLeave.toggle();
        }
    }

    @OnClick(R.id.btn_remove)
    void removePlace() {
        // For the own device the monitor is refreshed after the place is gone, so its geofence is
        // dropped along with it.
        PlaceRepository.getInstance().removePlace(device, self, place);
        if (self) {
            GeoFenceManager.getInstance().refresh();
        }
        EventBus.post(new PlaceRemovedEvent());
        getParentFragmentManager().popBackStack();
    }

    void savePlace() {
        // Only the two alert flags change; name, point and radius stay as they were.
        place.setArrive(_toggleArrive.isChecked());
        place.setLeave(_toggleLeave.isChecked());
        PlaceRepository.getInstance().savePlace(device, self, place);
        if (self) {
            GeoFenceManager.getInstance().refresh();
        }
        EventBus.post(new PlaceChangedEvent());
        // Back to viewing: the switches are disabled again and the refresh carries the place name.
        editing = false;
        updateViews();
        postRefresh();
    }

    void updateViews() {
        // A disabled switch ignores direct taps, leaving the rows as the only way to change it.
        _toggleArrive.setEnabled(editing);
        _toggleLeave.setEnabled(editing);
    }

    void postRefresh() {
        // Called on resume as well as on each mode change, so returning to the screen posts the
        // event for the current mode again.
        if (editing) {
            EventBus.post(new RefreshEvent(3, true));
        } else {
            EventBus.post(new RefreshEvent(2, place.getName()));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.register(eventListener);
        layoutId = R.layout.fragment_place_edit;
        device = getArguments().getParcelable("key_device");
        place = getArguments().getParcelable("key_place");
        self = getArguments().getBoolean("key_self", false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        // The switches start from the stored flags; updateViews then disables them unless editing
        // has begun.
        _toggleArrive.setChecked(place.isArrive());
        _toggleLeave.setChecked(place.isLeave());
        // E.g. a place named Home with radius 200 fills the tip with "Home" and 200.
        _textPlaceTip.setText(getString(R.string.place_edit_tip, place.getName(), place.getRadius()));
        updateViews();
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        postRefresh();
    }
}
