package network;

/**
 * Hands out the app's Volley queue, for code that adds a request to it directly.
 */
public class RequestManager {

    public static com.android.volley.RequestQueue getInstance() {
        return RequestQueue.getQueue();
    }
}
