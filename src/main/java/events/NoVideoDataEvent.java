package events;

/**
 * The engine gets no video data in a call: the call screen reads its code, the application its
 * description.
 */
public class NoVideoDataEvent {
    public final int code;
    public final String info;

    public NoVideoDataEvent(int code, String info) {
        this.code = code;
        this.info = info;
    }
}
