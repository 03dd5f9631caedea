/*
 * Reads the track's lines from PlaceRepository, parses each with ShowMapActivity.parseLocation and
 * keeps only the readable ones in points, so an unreadable line is skipped rather than ending the
 * track. The field index is the one shared cursor: showPoint sets it, stepTask advances it, and
 * onMapReady places the marker at it, so a map that arrives late picks up wherever playback
 * already is. Until the map is ready, showPoint only updates the time text. Steps run through the
 * inherited handler: setPlaying starts or cancels the chain, and stepTask keeps it going.
 */
package com.elrolix.map;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolix.base.VFragmentActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import net.homesafe.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import data.PlaceRepository;

/**
 * Plays back a recorded location track, the file given under
 * com.HomeSafe.EXTRA_LOCATION_FILENAME, of the device given under com.HomeSafe.EXTRA_CONTACT. The
 * whole track is drawn as a line; play moves the marker along it, one point a second, showing each
 * point's time, and pause holds it. An empty or missing track shows that there is no history.
 */
public class LocationPlaybackActivity extends VFragmentActivity implements OnMapReadyCallback {
    private static final long STEP_MS = 1000L;
    final List<Location> points = new ArrayList<>();
    ImageView _playBt;
    TextView _time;
    GoogleMap map;
    Marker marker;
    int index;
    boolean playing;

    /**
     * Shows the next point and posts itself again while a point remains after it. With 3 points,
     * the runs that reach index 1 repost; the run that reaches index 2 sees 3 < 3 fail and stops
     * playing, leaving the marker on the last point.
     */
    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            showPoint(index + 1);
            if (index + 1 < points.size()) {
                handler.postDelayed(stepTask, STEP_MS);
            } else {
                setPlaying(false);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_playback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileName = getIntent().getStringExtra("com.HomeSafe.EXTRA_LOCATION_FILENAME");
        if (_toolbarUser != null) {
            _toolbarUser.setText(fileName);
        }
        _playBt = findViewById(R.id.play_bt);
        _time = findViewById(R.id.playback_time);
        for (String line : PlaceRepository.getInstance().readTrack(fileName)) {
            Location point = ShowMapActivity.parseLocation(line);
            if (point != null) {
                points.add(point);
            }
        }
        // With no readable point nothing is shown, and disabling the button keeps showPoint from
        // indexing an empty list.
        if (points.isEmpty()) {
            _time.setText(R.string.location_history_empty);
            _playBt.setEnabled(false);
        } else {
            showPoint(0);
        }
        _playBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing play while stopped on the last point rewinds to the first, so a
                // finished playback can be replayed. Pausing mid-track and pressing play again
                // resumes from index.
                if (!playing && index + 1 >= points.size()) {
                    showPoint(0);
                }
                setPlaying(!playing);
            }
        });
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        // An empty track gets no line and no marker, so marker stays null and showPoint never
        // touches the map.
        if (points.isEmpty()) {
            return;
        }
        List<LatLng> line = new ArrayList<>();
        for (Location point : points) {
            line.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        map.addPolyline(new PolylineOptions().addAll(line));
        // The marker is created at index, not at 0, because playback may have advanced before the
        // map was ready.
        marker = map.addMarker(new MarkerOptions().position(line.get(index)));
        showPoint(index);
    }

    void setPlaying(boolean play) {
        playing = play;
        _playBt.setImageResource(play ? R.drawable.ic_pause_selectable : R.drawable.ic_play_selectable);
        // Dropping any pending step before posting keeps a single step chain, so repeated taps
        // can't make the marker advance more than once a second.
        handler.removeCallbacks(stepTask);
        if (play) {
            handler.postDelayed(stepTask, STEP_MS);
        }
    }

    void showPoint(int i) {
        index = i;
        Location point = points.get(i);
        _time.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new Date(point.getTime())));
        if (marker != null) {
            LatLng position = new LatLng(point.getLatitude(), point.getLongitude());
            marker.setPosition(position);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending step so stepTask doesn't run and update views after the activity is
        // gone.
        handler.removeCallbacks(stepTask);
        super.onDestroy();
    }
}
