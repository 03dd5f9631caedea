package p9;

/**
 * Asks the main screen to show the given tab.
 */
public class SwitchEvent {
    public final int tab;

    public SwitchEvent(int tab) {
        this.tab = tab;
    }
}
