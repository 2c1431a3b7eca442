package app.shorts.ui;

import android.content.SharedPreferences;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import app.util.AppUtils2;

import app.core.KeyConstants;
import com.dortador.wipoint.activity.ReplyModeResolver;

import model.LogPayload;
import model.SdkConfig;

import app.config.EncodedPreferences;

import app.push.PushManager;
import app.push.ServiceAction;

import util.StringDecoder;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Mode 0 runs a debounced mention lookup for the comment input;
 * any other mode uploads the queued push-open entries.
 */
public final class DelayedInputTask implements Runnable {

    public final int mode;
    public final Object target;
    public final Object payload;

    public DelayedInputTask(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Reads the queued entries from gsonEntries and drops expired ones. It then clears the stored
     * pending value, and if entries remain it stores a "PO" payload in resourceCache under appKey
     * plus logKeySuffix.
     */
    private static void refreshPushQueue(PushManager mgr, com.google.gson.k_2 gsonEntries) {
        String TAG = PushManager.logTag;
        mgr.getClass();
        TAG = PushManager.logTag;
        try {
            // When not initialized, nothing is read, cleared or stored, and only a warning is
            // logged.
            if (PushManager.initialized) {
                String appOisUid = mgr.preferences.getString(EncodedPreferences.APP_ID_KEY, null);
                String usid = mgr.getUsid(mgr.preferences.getString(EncodedPreferences.MEMBER_ID_KEY, null));
                com.google.gson.i_2 configGson = new com.google.gson.i_2();
                ReplyModeResolver.applyConfig(configGson.c(SdkConfig.class, mgr.preferences.getString(EncodedPreferences.CONFIG_KEY, null)));
                // An empty stored app id falls back to the id from getOrCreateDeviceId.
                if (StringDecoder.isEmpty(appOisUid)) {
                    appOisUid = mgr.getOrCreateDeviceId();
                }
                com.google.gson.i_2 payloadGson = new com.google.gson.i_2();
                Type entryType = new ServiceAction().type;
                List queued = (List) (gsonEntries != null ? payloadGson.b(new com.google.gson.internal.bind.e_2(gsonEntries), entryType) : null);
                PushManager.removeExpiredEntries(queued);
                SharedPreferences.Editor editor = mgr.prefs.edit();
                // The pending value is cleared before the payload is built, so an exception
                // afterwards does not bring the cleared entries back.
                EncodedPreferences.putEncodedString(editor, EncodedPreferences.PENDING_KEY, "");
                editor.apply();
                if (queued.size() > 0) {
                    LogPayload payloadObj = StringDecoder.buildPayload(mgr.configStore.getAppConfig(), mgr.getOrCreateDeviceId(), appOisUid, "PO", usid, false, queued);
                    String json = new com.google.gson.i_2().h(payloadObj);
                    JSONObject jsonNotifications = new JSONObject(json);
                    mgr.resourceCache.put(PushManager.appKey + KeyConstants.logKeySuffix, jsonNotifications);
                }
            } else {
                AppUtils2.logWarning(TAG, "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
            }
        } catch (Exception e) {
            AppUtils2.logWarningWithException(TAG, "Error method logPushIndirectOpened() logging", e);
        }
    }

    @Override
    public final void run() {
        // target and payload change roles by mode. Mode 0 passes the input text and the fragment,
        // and other modes pass the PushManager and the gson entries.
        switch (this.mode) {
            case 0:
                String inputText = (String) this.target;
                ShortCommentFragment fragment = (ShortCommentFragment) this.payload;
                p2_2.k("$inputText", inputText);
                p2_2.k("this$0", fragment);
                // only search if the text has not changed during the delay
                if (p2_2.b(inputText, fragment.pendingKey)) {
                    // The search continues from the fragment's current mentionPage.
                    fragment.loadMentions(fragment.mentionPage);
                }
                return;
            default:
                PushManager mgr = (PushManager) this.target;
                refreshPushQueue(mgr, (com.google.gson.k_2) this.payload);
                return;
        }
    }
}
