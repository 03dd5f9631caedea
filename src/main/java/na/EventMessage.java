package na;

/**
 * A line of text for the About screen's info view (lite mode).
 */
public class EventMessage {
    public String text;
}
