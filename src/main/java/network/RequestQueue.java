package network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import analytics.Analytics;
import app.call.ResourceUtils;
import app.navigation.Logger;

/**
 * The app's HTTP requests, on one Volley queue. A failed request is logged under the name of the
 * error listener it was given.
 */
public class RequestQueue {
    private static com.android.volley.RequestQueue queue;

    static com.android.volley.RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(ResourceUtils.getContext());
        }
        return queue;
    }

    /**
     * For requests whose answer is only logged.
     */
    public static final Response.Listener<String> responseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Logger.debug("response: %s", response);
        }
    };

    public static void submit(Request<?> request, String tag) {
        request.setTag(tag);
        getQueue().add(request);
    }

    /**
     * Submits a request with Volley's cache and server-error retry switched as given.
     */
    public static void enqueue(Request<?> request, boolean shouldCache, boolean retryServerErrors, String tag) {
        request.setShouldCache(shouldCache);
        request.setShouldRetryServerErrors(retryServerErrors);
        submit(request, tag);
    }

    public static class NamedListener implements Response.ErrorListener {
        final String name;

        public NamedListener(String name) {
            this.name = name;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.warn("%s failed: %s", name, error);
            Analytics.logError("ERR_REQUEST", name);
        }
    }
}
