package events;

/**
 * A call recording started or stopped. The call screen listens for it as a RecordingEvent.
 */
public class RecordingStateEvent extends RecordingEvent {

    public RecordingStateEvent(boolean recording) {
        super(recording);
    }
}
