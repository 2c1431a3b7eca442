/*
 * Volley success listener for one JSON request. It keeps the client, URL, body and type, and
 * writes a single debug line under the push SDK's log tag when the answer arrives.
 */
package app.core;

import app.push.PushManager;
import app.util.AppUtils2;

import com.android.volley.Response;

import org.json.JSONObject;

/** The answer to a request NetworkClient sent: logged with the URL and the body it answers. */
public final class EventCallback implements Response.Listener<JSONObject> {
    public final NetworkClient client;
    public final String url;
    public final JSONObject body;
    public final int type;

    public EventCallback(NetworkClient client, String url, JSONObject body, int type) {
        this.client = client;
        this.url = url;
        this.body = body;
        this.type = type;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The response is logged whole. Nothing is parsed, stored or retried.
        AppUtils2.logDebug(PushManager.logTag, "response from " + url + " to " + body + ": " + response);
    }
}
