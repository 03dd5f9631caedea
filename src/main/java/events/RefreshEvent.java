package events;

/**
 * Tells the place alert screen which of its fragments is on top: mode 1 the place list, 2 one
 * place (with its name as title), 3 the add screen, or the edit screen when edit is set.
 */
public class RefreshEvent {
    private final int mode;
    private boolean edit;
    private String title;

    public RefreshEvent(int mode) {
        this.mode = mode;
    }

    public RefreshEvent(int mode, boolean edit) {
        this.mode = mode;
        this.edit = edit;
    }

    public RefreshEvent(int mode, String title) {
        this.mode = mode;
        this.title = title;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEdit() {
        return edit;
    }

    public String getTitle() {
        return title;
    }
}
