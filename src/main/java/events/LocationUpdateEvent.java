package events;

/**
 * A device's last known location, read from its cloud record.
 */
public class LocationUpdateEvent {
    public final double lat;
    public final double lng;
    public final long time;

    public LocationUpdateEvent(double lat, double lng, long time) {
        this.lat = lat;
        this.lng = lng;
        this.time = time;
    }
}
