package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import http.RequestBuilder;

import httptoolbox.DiskCache;
import httptoolbox.UrlStack;

import org.json.JSONObject;

import app.config.EncodedPreferences;

import app.push.KeyNames;
import app.push.PushManager;

import transport.StackNetwork;

import utils.BuildLogTag;

public final class NetworkClient {
    public static final int stability;
    public final String contentType;
    public final RequestBuilder queue;
    public final SharedPreferences preferences;

    static {
        stability = 0;
        BuildLogTag.buildLogTag(PushManager.class);
    }

    public NetworkClient(Context context) {
        this.contentType = context.getString(KeyNames.CONTENT_TYPE);
        DiskCache cache = new DiskCache(context.getCacheDir());
        StackNetwork network = new StackNetwork(new UrlStack());
        this.queue = new RequestBuilder(cache, network);
        this.queue.start();
        this.preferences = context.getSharedPreferences(EncodedPreferences.PREFS_NAME, 0);
    }

    public final void send(String urlString, JSONObject jSONObject) {
        EventRequest request = new EventRequest(this, urlString, jSONObject, new EventCallback(this, urlString, jSONObject, 0), new DispatchAdapter(0));
        queue.add(request);
    }
}
