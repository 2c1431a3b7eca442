/*
 * Reports a handled push notification from the extras of an Intent. Action 0 takes the extra names
 * from string resources, needs all three extras, and posts one TimestampedEntry without detail.
 * Every other action reads literal extra names, prunes the campaign from the stored campaign list
 * through removeCampaign, writes the list back, and posts the entry with its detail. Both branches
 * first apply the stored campaign settings to ReplyModeResolver. Both send with the boolean true
 * to appKey plus EVENT_PATH, require PushManager.initialized, and log any exception.
 */
package app.push;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import common.StringDecoder;

import app.config.EncodedPreferences;

import app.core.KeyConstants;
import app.core.ReplyModeResolver;

import java.util.ArrayList;

import model.CampaignInfo;
import model.PushRequest;
import model.TimestampedEntry;

import org.json.JSONObject;

import app.util.AppUtils2;

public final class PushNotificationTask implements Runnable {
    /**
     * 0 uses resource-defined extra names; any other value uses literal names and also prunes the
     * stored campaign list.
     */
    public final int action;

    public final PushManager manager;

    public final Intent intent;

    public PushNotificationTask(PushManager manager, Intent intent, int action) {
        this.action = action;
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                PushManager pushManager = this.manager;
                Intent intent = this.intent;
                String tag = PushManager.logTag;
                try {
                    if (PushManager.initialized) {
                        // The keys checked on the Intent come from the app's string resources, so
                        // changing those resources changes which extras are matched.
                        String campaignIdKey =
                                PushManager.context.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_ID);
                        String campaignTypeKey =
                                PushManager.context.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_TYPE);
                        String messageCountKey =
                                PushManager.context.getString(
                                        KeyNames.KEY_VARIABLE_CAMPAIGN_PUSH_MESSAGE_COUNT);
                        EncodedPreferences encodedPreferences =
                                pushManager.preferences;
                        String deviceId =
                                encodedPreferences.getString(
                                        EncodedPreferences.KEY_DEVICE_ID, null);
                        String mId =
                                pushManager.setMemberId(
                                        pushManager.preferences.getString(
                                                EncodedPreferences.KEY_MEMBER_ID, null));
                        // Applied before the event is built, as in the other event tasks; a
                        // missing campaign string gives null from Gson.
                        ReplyModeResolver.applyCampaign(
                                new Gson().fromJson(pushManager.preferences.getString(
                                                        EncodedPreferences.KEY_CAMPAIGN, null), CampaignInfo.class));
                        if (StringDecoder.isEmpty(deviceId)) {
                            deviceId = pushManager.getOrCreateDeviceId();
                        }
                        // All three extras must be present; if any is missing, nothing is sent and
                        // nothing is logged.
                        if (intent.hasExtra(campaignIdKey)
                                && intent.hasExtra(campaignTypeKey)
                                && intent.hasExtra(messageCountKey)) {
                            String campaignId = intent.getStringExtra(campaignIdKey);
                            String campaignType = intent.getStringExtra(campaignTypeKey);
                            String messageCount = intent.getStringExtra(messageCountKey);
                            // A null or empty campaign id logs an info message instead of sending.
                            if (!StringDecoder.isNullOrEmpty(
                                    campaignId)) {
                                ArrayList list =
                                        new ArrayList<>();
                                // The fourth argument is null here, so that field is absent from
                                // the serialized entry.
                                list.add(
                                        new TimestampedEntry(campaignId,
                                                campaignType,
                                                messageCount,
                                                null));
                                // Sent with the boolean true, whereas PushDeliveryTask sends false
                                // for its delivery entries.
                                PushRequest request =
                                        StringDecoder.createPushRequest(
                                                pushManager.configStore.getApiKey(),
                                                pushManager.getOrCreateDeviceId(),
                                                deviceId,
                                                "",
                                                mId,
                                                true,
                                                list);

                                JSONObject execute = new JSONObject(new Gson().toJson(request));
                                pushManager.resourceCache.send(
                                        PushManager.appKey + KeyConstants.EVENT_PATH, execute);
                            } else {
                                AppUtils2.logInfo(
                                        tag,
                                        "Not Found campaign Id with this notification");
                            }
                        }
                    } else {
                        AppUtils2.logWarning(
                                tag,
                                "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    }
                    break;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            tag, "Error logging push notification", e);
                    break;
                }
            }
            default: {
                PushManager pushManager = this.manager;
                Intent intent = this.intent;
                String tag = PushManager.logTag;
                try {
                    if (PushManager.initialized) {
                        PushManager.context.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_ID);
                        PushManager.context.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_TYPE);
                        PushManager.context.getString(
                                KeyNames.KEY_VARIABLE_CAMPAIGN_PUSH_MESSAGE_COUNT);
                        EncodedPreferences encodedPreferences =
                                pushManager.preferences;
                        String deviceId =
                                encodedPreferences.getString(
                                        EncodedPreferences.KEY_DEVICE_ID, null);
                        String mId =
                                pushManager.setMemberId(
                                        pushManager.preferences.getString(
                                                EncodedPreferences.KEY_MEMBER_ID, null));
                        ReplyModeResolver.applyCampaign(
                                new Gson().fromJson(pushManager.preferences.getString(
                                                        EncodedPreferences.KEY_CAMPAIGN,
                                                        null), CampaignInfo.class));
                        if (StringDecoder.isEmpty(deviceId)) {
                            deviceId = pushManager.getOrCreateDeviceId();
                        }
                        // All three literal-named extras must be present; otherwise this branch
                        // silently does nothing.
                        if (intent.hasExtra("")
                                && intent.hasExtra("type")
                                && intent.hasExtra("push_msg_cnt")) {
                            String campaignId = intent.getStringExtra("");
                            String campaignType = intent.getStringExtra("type");
                            String messageCount = intent.getStringExtra("push_msg_cnt");
                            String detail = intent.getStringExtra("");
                            if (!StringDecoder.isNullOrEmpty(campaignId)) {
                                // The stored list after this step is exactly the array
                                // removeCampaign returns, written back below.
                                JsonArray campaigns = pushManager.removeCampaign(campaignId);
                                SharedPreferences.Editor editor = pushManager.prefs.edit();
                                // An empty result is stored as an empty string rather than "[]",
                                // which PushDeliveryTask reads back as a fresh empty JsonArray.
                                if (campaigns.size() > 0) {
                                    EncodedPreferences.putEncodedString(
                                            editor,
                                            EncodedPreferences.KEY_CAMPAIGN_LIST,
                                            campaigns.toString());
                                } else {
                                    EncodedPreferences.putEncodedString(
                                            editor, EncodedPreferences.KEY_CAMPAIGN_LIST, "");
                                }
                                // The pruned list is saved before the event is sent, so the
                                // pruning stands even if sending throws.
                                editor.apply();
                                ArrayList list =
                                        new ArrayList<>();
                                list.add(
                                        new TimestampedEntry(campaignId,
                                                campaignType,
                                                messageCount,
                                                detail));
                                PushRequest request =
                                        StringDecoder.createPushRequest(
                                                pushManager.configStore.getApiKey(),
                                                pushManager.getOrCreateDeviceId(),
                                                deviceId,
                                                "",
                                                mId,
                                                true,
                                                list);

                                JSONObject execute = new JSONObject(new Gson().toJson(request));
                                pushManager.resourceCache.send(
                                        PushManager.appKey + KeyConstants.EVENT_PATH, execute);
                            } else {
                                AppUtils2.logInfo(
                                        tag,
                                        "Not Found campaign Id with this notification");
                            }
                        }
                        // Initialized runs leave here, so the warning below is reached only when
                        // the flag is unset.
                        break;
                    }
                    AppUtils2.logWarning(
                            tag,
                            "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
                    break;
                } catch (Exception e) {
                    AppUtils2.logWarningWithException(
                            tag, "Error logging push notification", e);
                    break;
                }
            }
        }
    }
}
