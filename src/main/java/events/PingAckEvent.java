package events;

/**
 * The relay acknowledged the keep-alive ping.
 */
public class PingAckEvent {
}
