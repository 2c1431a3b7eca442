/*
 * A Volley JSON request that reports its body content type from the owning NetworkClient, instead
 * of the library's default JSON type.
 */
package app.core;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public final class EventRequest extends JsonObjectRequest {

    public final NetworkClient client;

    public EventRequest(NetworkClient nc, String str, JSONObject jSONObject, EventCallback callback, DispatchAdapter errorCallback) {
        super(str, jSONObject, callback, errorCallback);
        this.client = nc;
    }

    @Override
    public final String getBodyContentType() {
        return this.client.contentType;
    }
}
