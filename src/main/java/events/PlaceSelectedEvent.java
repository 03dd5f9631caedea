package events;

import com.elrolix.geofencing.PlaceInfo;

/**
 * A place was picked for viewing.
 */
public class PlaceSelectedEvent {
    private final PlaceInfo place;

    public PlaceSelectedEvent(PlaceInfo place) {
        this.place = place;
    }

    public PlaceInfo getPlace() {
        return place;
    }
}
