package logging;

/**
 * A log of the user's steps on a screen; the subscription screen keeps one.
 */
public class EventLog {
}
