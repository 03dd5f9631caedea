package com.elrolix.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrolix.geofencing.GeofenceDialogs;
import com.elrolix.main.devices.Device;

import analytics.Analytics;

import app.call.FeatureFlags;
import app.call.ResourceUtils;
import app.navigation.Navigator;
import app.navigation.ViewUtils;

import cloud.CloudDeviceSource;

import data.PlaceRepository;

import recording.TrackRecorder;

import java.util.List;

import net.homesafe.R;

import oauth.TextFormatter;

public class MapBottomBar extends LinearLayout {

    @BindView(R.id.geofencing)
    protected View _geofenceIv;

    @BindView(R.id.location_history)
    protected View _historyIv;

    @BindView(R.id.direction)
    protected View _directionIv;

    @BindView(R.id.recording)
    protected View _recordingBt;

    @BindView(R.id.recording_iv)
    protected ImageView _recordingIv;

    /**
     * initViews() reads this during construction, so a subclass setting it in its own initializer
     * or constructor is too late.
     */
    protected int layoutRes = R.layout.map_bottom_bar;

    private Device device;

    private Location directionDest;

    public MapBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Field initialisers run before initViews() in the constructor body, so these listeners are
     * non-null when attached.
     */
    private View.OnClickListener geofenceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setDevice() must have been called before any click, or device.id throws.
            if (!CloudDeviceSource.get().supports(device.id)) {
                GeofenceDialogs.showDeviceUnsupported(getContext(), device);
                return;
            }
            // With no destination, the geofence screen opens at 0, 0.
            Navigator.openGeoFencingAt(getContext(), device,
                    directionDest != null ? directionDest.getLatitude() : 0,
                    directionDest != null ? directionDest.getLongitude() : 0);
        }
    };

    private View.OnClickListener historyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The list may be null; the device's own folder opens only when it exists.
            List<String> folderNames = PlaceRepository.getInstance().getFolderNames();
            if (folderNames != null && folderNames.contains(TextFormatter.toFolderName(device.id))) {
                Navigator.openRecordingFolderFromMap(getContext(),
                        TextFormatter.toFolderName(device.id), 1, true);
            } else {
                Navigator.openRecordingFolderList(getContext(), 1);
            }

        }
    };

    private View.OnClickListener directionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.logEvent("MAP_BT_DIRECTION");
            openNavigation();
        }
    };

    private View.OnClickListener recordingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!TrackRecorder.getInstance().isRecording()) {
                Analytics.logEvent("MAP_BT_START");
                // The destination passed here may be null.
                TrackRecorder.getInstance().start(directionDest);
            } else {
                Analytics.logEvent("MAP_BT_STOP");
                TrackRecorder.getInstance().stop();
            }
            // Refresh the icon to the recording state after toggling.
            updateRecordingIcon();
        }
    };

    private void openNavigation() {
        // For example, lat 1.5 and lng 2.25 give "google.navigation:q=1.5,2.25"; with no
        // destination there is no query.
        String navigation = directionDest != null ? "google.navigation:q=" + directionDest.getLatitude() + "," + directionDest.getLongitude()
                : "google.navigation:";
        Uri navigationUri = Uri.parse(navigation);
        Intent googleDirectionIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
        // Limited to Google Maps; if nothing resolves, a toast is shown instead of starting the
        // activity.
        googleDirectionIntent.setPackage("com.google.android.apps.maps");
        if (googleDirectionIntent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(googleDirectionIntent);
        } else {
            ResourceUtils.showToast(R.string.google_map_not_install);
        }
    }

    private void initViews() {
        View.inflate(getContext(), layoutRes, this);

        ButterKnife.bind(this);

        _directionIv.setOnClickListener(directionClickListener);
        _historyIv.setOnClickListener(historyClickListener);
        _geofenceIv.setOnClickListener(geofenceClickListener);
        _recordingBt.setOnClickListener(recordingClickListener);

        // INVISIBLE keeps the geofence slot's space, so the other buttons stay in place.
        if (FeatureFlags.isGeofenceEnabled()) {
            ViewUtils.setVisible(_geofenceIv, true);
        } else {
            ViewUtils.setVisibility(_geofenceIv, View.INVISIBLE);
        }

        // The recording button is hidden either way; only the history button follows the flag.
        if (FeatureFlags.isLocationHistoryEnabled()) {
            ViewUtils.setVisible(_recordingBt, false);
            ViewUtils.setVisible(_historyIv, true);
        } else {
            ViewUtils.setVisible(_recordingBt, false);
            ViewUtils.setVisible(_historyIv, false);
        }

    }

    public void updateRecordingIcon() {
        boolean isRecording = TrackRecorder.getInstance().isRecording();
        // Call after anything that changes the recording state, so the icon matches it.
        _recordingIv.setImageResource(isRecording ? R.drawable.btn_rec_red : R.drawable.btn_rec_selectable);
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDirectionDest(Location dest) {
        directionDest = dest;
    }

}
