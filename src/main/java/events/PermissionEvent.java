package events;

/**
 * The called device answered that a permission is missing (3 call, 6 call from the background,
 * 7 camera, 8 microphone).
 */
public class PermissionEvent {
    private final int type;

    public PermissionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
