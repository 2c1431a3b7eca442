/*
 * Runnable that performs one of two deferred jobs chosen by mode, with target and payload cast to
 * different types for each mode. In mode 0 the watcher posts it after debounceDelayMs, and it
 * reads the fragment's pendingKey and mentionPage only when it fires. In the other mode
 * refreshPushQueue reads queued push-open entries, drops expired ones, overwrites the stored
 * pending-events value and sends whatever remains as one request.
 */
package app.shorts.ui;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils2;

import app.core.KeyConstants;
import app.core.ReplyModeResolver;

import model.CampaignInfo;
import model.PushRequest;

import app.config.EncodedPreferences;

import app.push.PushManager;
import app.push.ServiceAction;

import common.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Mode 0 runs a debounced mention lookup for the comment input;
 * any other mode uploads the queued push-open entries.
 */
public final class DelayedInputTask implements Runnable {

    /**
     * Mode 0 expects target to be the typed String and payload the ShortCommentFragment. Any other
     * mode expects a PushManager and a JsonArray, and a mismatch fails with a ClassCastException
     * in run().
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    public DelayedInputTask(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    private static void refreshPushQueue(PushManager mgr, JsonArray gsonEntries) {
        String TAG = PushManager.logTag;
        mgr.getClass();
        TAG = PushManager.logTag;
        try {
            // Nothing is read, cleared or sent unless PushManager.initialized is set; otherwise
            // only a warning is logged.
            if (PushManager.initialized) {
                String appOisUid = mgr.preferences.getString(EncodedPreferences.KEY_DEVICE_ID, null);
                String usid = mgr.setMemberId(mgr.preferences.getString(EncodedPreferences.KEY_MEMBER_ID, null));
                Gson configGson = new Gson();
                ReplyModeResolver.applyConfig(configGson.fromJson(mgr.preferences.getString(EncodedPreferences.KEY_CAMPAIGN, null), CampaignInfo.class));
                // If no device id is stored, one is taken from getOrCreateDeviceId().
                if (StringDecoder.isEmpty(appOisUid)) {
                    appOisUid = mgr.getOrCreateDeviceId();
                }
                Gson payloadGson = new Gson();
                // The ServiceAction instance supplies the Type that Gson uses to read the
                // JsonArray as a List of entries.
                Type entryType = new ServiceAction().getType();
                List queued = (List) (gsonEntries != null ? payloadGson.fromJson(gsonEntries, entryType) : null);
                PushManager.removeExpiredEntries(queued);
                SharedPreferences.Editor editor = mgr.prefs.edit();
                // The stored pending-events value is overwritten before anything is sent. This
                // write is not undone if building or sending the request later throws.
                EncodedPreferences.putEncodedString(editor, EncodedPreferences.KEY_PENDING_EVENTS, "");
                editor.apply();
                // If every entry was removed as expired, nothing is sent, but the overwritten
                // queue value remains.
                if (queued.size() > 0) {
                    PushRequest payloadObj = StringDecoder.createPushRequest(mgr.configStore.getApiKey(), mgr.getOrCreateDeviceId(), appOisUid, "PO", usid, false, queued);
                    String json = new Gson().toJson(payloadObj);
                    JSONObject jsonNotifications = new JSONObject(json);
                    mgr.resourceCache.send(PushManager.appKey + KeyConstants.logKeySuffix, jsonNotifications);
                }
            } else {
                AppUtils2.logWarning(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
            }
        } catch (Exception e) {
            // Every exception, from JSON conversion to sending, ends here as a logged warning;
            // none is rethrown to the handler.
            AppUtils2.logWarningWithException(TAG, "Error method logPushIndirectOpened() logging", e);
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String inputText = (String) this.target;
                ShortCommentFragment fragment = (ShortCommentFragment) this.payload;
                Intrinsics.checkNotNullParameter(inputText, "$inputText");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // only search if the text has not changed during the delay
                if (Intrinsics.areEqual(inputText, fragment.pendingKey)) {
                    // mentionPage is read when the task fires, not when it was posted.
                    fragment.loadMentions(fragment.mentionPage);
                }
                return;
            default:
                PushManager mgr = (PushManager) this.target;
                refreshPushQueue(mgr, (JsonArray) this.payload);
                return;
        }
    }
}
