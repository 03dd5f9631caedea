package history;

/**
 * Events of the location history.
 */
public class HistoryRefreshEvents {

    /**
     * Location history was turned on or off.
     */
    public static class LocationHistoryChangedEvent {
    }
}
