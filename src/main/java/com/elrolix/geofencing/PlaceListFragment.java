/*
 * Shows the saved places of one device as a list, newest first, with an empty view that leads to
 * adding a place and a tip banner the user can dismiss. onCreate reads the device and the self
 * flag from the arguments bundle. setupViews runs from onViewCreated after ButterKnife binding,
 * loads the places from PlaceRepository and attaches the adapter. While the fragment exists it
 * listens on EventDispatcher, and every place selected, saved, changed or removed event reloads
 * and re-sorts the list. Tapping a row, or a selection event, opens PlaceEditFragment for that
 * place.
 */
package com.elrolix.geofencing;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrolix.main.devices.Device;
import com.elrolix.ui.EmptyView;

import app.call.AppPrefs;
import app.call.BaseFragment;

import events.EventDispatcher;
import events.PlaceChangedEvent;
import events.PlaceRemovedEvent;
import events.PlaceSavedEvent;
import events.PlaceSelectedEvent;
import events.RefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.navigation.FragmentNavigator;
import app.navigation.ViewUtils;

import net.homesafe.R;

public class PlaceListFragment extends BaseFragment {
    @BindView(R.id.empty_vw)
    EmptyView _emptyVw;
    @BindView(R.id.list)
    RecyclerView _recyclerView;
    @BindView(R.id.layout_tips)
    RelativeLayout _layoutTips;
    /**
     * Created in setupViews. refreshList and updateVisibility use it, so it must be set before
     * they run.
     */
    PlaceAdapter adapter;
    /**
     * Replaced with a new list from the repository on each refresh. The row click listener reads
     * this field, so a position maps into the latest sorted list.
     */
    ArrayList<PlaceInfo> places = new ArrayList<>();
    Device device;
    boolean self;

    /**
     * self is stored under key_self and read back in onCreate. It is passed on to repository
     * lookups and to the child fragments.
     */
    public static PlaceListFragment newInstance(Device device, boolean self) {
        PlaceListFragment placeListFragment = new PlaceListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_device", device);
        bundle.putBoolean("key_self", self);
        placeListFragment.setArguments(bundle);
        return placeListFragment;
    }

    @OnClick({R.id.image_close})
    void OnClickImageClose() {
        AppPrefs.closePlaceTips();
        updateTips();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so events reach the fragment for its
     * whole life, not only while its view exists.
     */
    protected EventDispatcher.EventSubscriber eventListener = new EventDispatcher.EventSubscriber() {
        public void onEventMainThread(PlaceSelectedEvent placeSelectedEvent) {
            // Opens the editor for the selected place, then reloads the list underneath it.
            FragmentNavigator.pushFragment(getActivity(), PlaceEditFragment.newInstance(device, placeSelectedEvent.getPlace(), self));
            refreshList();
        }

        public void onEventMainThread(PlaceSavedEvent placeSavedEvent) {
            refreshList();
        }

        public void onEventMainThread(PlaceChangedEvent placeChangedEvent) {
            refreshList();
        }

        public void onEventMainThread(PlaceRemovedEvent placeRemovedEvent) {
            refreshList();
        }
    };

    // Newest places first
    private class PlaceTimeComparator implements Comparator<PlaceInfo> {
        private PlaceTimeComparator() {
        }

        @Override
        public int compare(PlaceInfo first, PlaceInfo second) {
            // The arguments are swapped to sort in descending order. For times 100 and 200,
            // Long.compare(200, 100) is positive, so the entry with time 200 comes first.
            return Long.compare(second.getTime(), first.getTime());
        }
    }

    @Override
    protected void setupViews() {
        places = PlaceRepository.getInstance().getPlaces(device, self);
        // A null result from the repository is passed to the adapter unsorted.
        if (this.places != null) {
            Collections.sort(places, new PlaceTimeComparator());
        }
        adapter = new PlaceAdapter(getActivity(), places, new PlaceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FragmentNavigator.pushFragment(getActivity(), PlaceEditFragment.newInstance(device, places.get(position), self));
            }
        });
        this._recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this._recyclerView.setAdapter(adapter);
    }

    void updateTips() {
        // The banner shows only when self is false and only while the tip is still enabled in
        // preferences.
        ViewUtils.setVisible(this._layoutTips, !self && AppPrefs.isPlaceTipsEnabled());
    }

    void refreshList() {
        this.places = PlaceRepository.getInstance().getPlaces(this.device, this.self);
        if (this.places != null) {
            Collections.sort(this.places, new PlaceTimeComparator());
        }
        this.adapter.setPlaces(this.places);
        updateVisibility();
    }

    void showEmptyView() {
        this._emptyVw.show(false, R.drawable.ic_place_empty, 0, R.string.empty_view_no_place_message, R.string.empty_view_no_place_action, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty view's action button opens the add-place screen for the same device
                // and self flag.
                FragmentNavigator.pushFragment(getActivity(), PlaceAddFragment.newInstance(device, self));
            }
        });
    }

    protected void updateVisibility() {
        // Visibility follows the adapter's count rather than the field, so call this after
        // setPlaces.
        if (this.adapter.getItemCount() == 0) {
            showEmptyView();
            this._recyclerView.setVisibility(View.GONE);
            return;
        }
        this._recyclerView.setVisibility(View.VISIBLE);
        this._emptyVw.hide();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventDispatcher.register(this.eventListener);
        layoutId = R.layout.fragment_place_list;
        if (getArguments() != null) {
            this.device = getArguments().getParcelable("key_device");
            this.self = getArguments().getBoolean("key_self", false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        setupViews();
    }

    @Override
    public void onDestroy() {
        EventDispatcher.unregister(this.eventListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a refresh request on each resume, then matches the empty view and the tip banner
        // to the adapter's current count and the preferences.
        EventDispatcher.post(new RefreshEvent(1));
        updateVisibility();
        updateTips();
    }
}
