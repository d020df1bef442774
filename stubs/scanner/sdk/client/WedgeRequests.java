/*
 * Stand-in for the device scanner service's SDK (the device's own, not to be had here): builds
 * the requests of the scanner service and checks its answers.
 */
package scanner.sdk.client;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import scanner.sdk.ScanResponse;

public final class WedgeRequests {

    public static ScanResponse createRequest(String method) {
        return createRequest(method, new HashMap<String, Object>());
    }

    public static ScanResponse createRequest(String method, Map<String, Object> params) {
        try {
            JSONObject request = new JSONObject();
            request.put("method", method);
            request.put("params", new JSONObject(params));
            return new ScanResponse(request.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Throws when the answer carries an error. */
    public static void checkResponse(ScanResponse response) {
        try {
            JSONObject answer = new JSONObject(response.body);
            if (answer.has("error")) {
                throw new RuntimeException(answer.getJSONObject("error").getString("message"));
            }
        } catch (JSONException e) {
            throw new RuntimeException("The scanner service gave no valid answer.", e);
        }
    }
}
