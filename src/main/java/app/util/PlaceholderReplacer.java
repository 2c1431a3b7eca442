/*
 * Builds a PushNotifier from the push JSON, its PSID and the message text, then starts it loading
 * the picture named in the message's ext.
 */
package app.util;

import android.content.Context;

import com.dortador.wipoint.R;

import org.json.JSONObject;

import push.PushNotifier;

/**
 * Shows a received push message (its placeholders already filled in) through PushNotifier. The
 * message's "ext", when it is JSON, names the page to open ("url") and the picture ("img").
 */
public final class PlaceholderReplacer {
    public static void replace(Context context, JSONObject json, String psid, String message) {
        JSONObject mps = json == null ? null : json.optJSONObject("mps");
        String ext = mps == null ? "" : mps.optString("ext");
        JSONObject extJson = null;
        try {
            // A missing mps or ext, or ext text that is not a JSON object, makes this throw; the
            // catch leaves extJson null, so url and img go on as null.
            extJson = new JSONObject(ext);
        } catch (Exception notJson) {
        }
        PushNotifier notifier = new PushNotifier(context, json, message, null, R.drawable.push_icon, psid, ext,
                extJson == null ? null : extJson.optString("url", null));
        notifier.load(extJson == null ? null : extJson.optString("img", null));
    }
}
