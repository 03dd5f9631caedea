/*
 * Stand-in for the native video engine's JSON request call (the engine library can't be had).
 * It answers the one request the app makes: GetLicense, the list of third-party licences inside
 * the engine. The stand-in holds no third-party code, so that list is empty.
 */
package i9;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Takes a request such as {"type":"GetLicense"}; returns the JSON answer, or null for a request
     * it does not know.
     */
    public static String request(String json) {
        try {
            if ("GetLicense".equals(new JSONObject(json).optString("type"))) {
                return "[]";
            }
        } catch (JSONException e) {
            // not a request
        }
        return null;
    }
}
