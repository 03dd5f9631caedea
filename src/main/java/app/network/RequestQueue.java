package app.network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import app.call.ResourceUtils;
import app.navigation.Logger;

/**
 * The app's one Volley queue. Requests carry a tag naming what sent them.
 */
public class RequestQueue {
    private static com.android.volley.RequestQueue queue;

    /**
     * For requests whose answer is only logged.
     */
    public static final Response.Listener<String> responseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Logger.debug("response: %s", response);
        }
    };

    /**
     * Logs a failed request under the name it was given.
     */
    public static class NamedListener implements Response.ErrorListener {
        private final String name;

        public NamedListener(String name) {
            this.name = name;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.warn("%s failed: %s", name, error);
        }
    }

    private static synchronized com.android.volley.RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(ResourceUtils.getContext());
        }
        return queue;
    }

    public static void add(Request<?> request, String tag) {
        request.setTag(tag);
        getQueue().add(request);
    }
}
