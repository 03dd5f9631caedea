package events;

/**
 * A call recording started (true) or stopped, as the call screen reads it.
 */
public class RecordingEvent {
    public boolean recording;

    public RecordingEvent(boolean recording) {
        this.recording = recording;
    }
}
