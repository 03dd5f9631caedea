package events;

/**
 * The engine has statistics of the running call.
 */
public class CallStatsEvent {
}
