package app.network;

/**
 * The app's one Volley queue under the name some of its files use.
 */
public class RequestQueue extends network.RequestQueue {
}
