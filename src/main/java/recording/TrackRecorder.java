package recording;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.quarinor.base.VieApplication;

import data.PlaceRepository;
import events.EventBus;
import events.LocationReceivedEvent;

/**
 * Records the track of the device shown on the map: the point it starts from, then each location
 * that device sends. Stopping stores the track in that device's location history, the folder named
 * by the device's resource.
 */
public class TrackRecorder {
    private static final TrackRecorder instance = new TrackRecorder();
    private final List<String> points = new ArrayList<>();
    private String from;
    private long startTime;
    private boolean recording;

    public static TrackRecorder getInstance() {
        return instance;
    }

    public boolean isRecording() {
        return recording;
    }

    public void start(Location start) {
        points.clear();
        from = null;
        startTime = System.currentTimeMillis();
        if (start != null) {
            points.add(start.getLatitude() + "," + start.getLongitude() + "," + start.getTime());
        }
        recording = true;
        EventBus.register(this);
    }

    public void onEventMainThread(LocationReceivedEvent event) {
        from = event.from;
        points.add(event.location);
    }

    public void stop() {
        EventBus.unregister(this);
        recording = false;
        if (from != null) {
            String deviceId = from.contains("/") ? from.substring(from.indexOf('/') + 1) : from;
            String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date(startTime));
            PlaceRepository.getInstance().saveTrack(deviceId,
                    VieApplication.stripDomain(from) + "_" + deviceId + "_" + stamp, points);
        }
    }
}
