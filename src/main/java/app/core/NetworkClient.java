/*
 * Sets up a started Volley RequestQueue with a disk cache under the app cache directory and a
 * HurlStack network. It also reads the content type from resources and opens the app's
 * preferences. send wraps a URL and JSON body in an EventRequest, with EventCallback for responses
 * and DispatchAdapter(0) for errors.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.json.JSONObject;

import app.config.EncodedPreferences;

import app.push.KeyNames;
import app.push.PushManager;

import app.util.AppUtils2;

public final class NetworkClient {
    public static final int stability;
    public final String contentType;
    public final RequestQueue queue;
    public final SharedPreferences preferences;

    static {
        stability = 0;
        AppUtils2.buildLogTag(PushManager.class);
    }

    public NetworkClient(Context context) {
        this.contentType = context.getString(KeyNames.CONTENT_TYPE);
        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir());
        BasicNetwork network = new BasicNetwork(new HurlStack());
        this.queue = new RequestQueue(cache, network);
        // The queue dispatches nothing until start is called; add only enqueues.
        this.queue.start();
        // Mode 0 is MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(EncodedPreferences.PREFS_NAME, 0);
    }

    public final void send(String urlString, JSONObject jSONObject) {
        // With a non-null body Volley sends this as POST, and with a null body as GET. Errors
        // reach DispatchAdapter.onError, which does not inspect them.
        EventRequest request = new EventRequest(this, urlString, jSONObject, new EventCallback(this, urlString, jSONObject, 0), new DispatchAdapter(0));
        queue.add(request);
    }
}
