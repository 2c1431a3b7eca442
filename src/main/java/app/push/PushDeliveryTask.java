/*
 * Records that a push campaign was delivered, at most once per campaign id. It reads the stored
 * ids, applies the stored campaign settings to ReplyModeResolver, and loads the campaign list JSON
 * from encoded preferences. If hasCampaign reports the id as new, it appends a TimestampedEntry to
 * the list, saves the list back, and posts a delivery event to appKey plus EVENT_PATH. When the
 * device is connected, it then schedules a DelayedInputTask with the list on the manager's
 * executor, whether or not anything was added. The whole job requires PushManager.initialized, and
 * exceptions are logged inside run().
 */
package app.push;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.internal.bind.JsonTreeWriter;

import common.StringDecoder;

import app.config.EncodedPreferences;

import app.core.KeyConstants;
import app.core.ReplyModeResolver;

import java.util.ArrayList;

import model.CampaignInfo;
import model.PushRequest;
import model.TimestampedEntry;

import org.json.JSONObject;

import app.shorts.ui.DelayedInputTask;

import app.util.AppUtils2;
import com.google.gson.JsonParser;

public final class PushDeliveryTask implements Runnable {
    public final PushManager manager;

    /**
     * The four strings become one TimestampedEntry; campaignId alone decides whether the entry is
     * new.
     */
    public final String campaignId;

    public final String campaignType;

    public final String messageCount;

    public final String detail;

    public PushDeliveryTask(
            PushManager manager,
            String campaignId,
            String campaignType,
            String messageCount,
            String detail) {
        this.manager = manager;
        this.campaignId = campaignId;
        this.campaignType = campaignType;
        this.messageCount = messageCount;
        this.detail = detail;
    }

    @Override
    public final void run() {
        PushManager pushManager = this.manager;
        String campaignId = this.campaignId;
        String campaignType = this.campaignType;
        String messageCount = this.messageCount;
        String detail = this.detail;
        String tag = PushManager.logTag;
        try {
            if (PushManager.initialized) {
                String storedDeviceId =
                        pushManager.preferences.getString(EncodedPreferences.KEY_DEVICE_ID, null);
                String mId =
                        pushManager.setMemberId(
                                pushManager.preferences.getString(
                                        EncodedPreferences.KEY_MEMBER_ID, null));
                ReplyModeResolver.applyCampaign(
                        new Gson().fromJson(pushManager.preferences.getString(
                                                EncodedPreferences.KEY_CAMPAIGN,
                                                null), CampaignInfo.class));
                // Empty stored device id falls back to the manager's generated id.
                String deviceId =
                        StringDecoder.isEmpty(storedDeviceId)
                                ? pushManager.getOrCreateDeviceId()
                                : storedDeviceId;
                EncodedPreferences preferences = pushManager.preferences;
                String campaignListKey = EncodedPreferences.KEY_CAMPAIGN_LIST;
                String campaignListValue = preferences.getString(campaignListKey, "");
                JsonArray list;
                // An empty stored value starts a new array; a non-empty value that is not a JSON
                // array fails the cast, and the outer catch logs it.
                if (!campaignListValue.isEmpty()) {
                    list = (JsonArray) JsonParser.parseString(campaignListValue);
                } else {
                    list = new JsonArray();
                }
                // A repeated delivery of the same campaign id neither extends the list nor sends
                // another event.
                if (!pushManager.hasCampaign(campaignId)) {
                    TimestampedEntry entry =
                            new TimestampedEntry(campaignId,
                                    campaignType,
                                    messageCount,
                                    detail);
                    Gson gson = new Gson();
                    // JsonTreeWriter yields a JsonElement, so the entry joins the JsonArray
                    // directly instead of through a reparsed string.
                    JsonTreeWriter writer = new JsonTreeWriter();
                    gson.toJson(entry, TimestampedEntry.class, writer);
                    list.add(writer.get());
                    SharedPreferences.Editor edit =
                            pushManager.prefs.edit();
                    // The whole list is rewritten under KEY_CAMPAIGN_LIST before the event is
                    // sent, so the record persists even if sending throws.
                    EncodedPreferences.putEncodedString(
                            edit,
                            campaignListKey,
                            list.toString());
                    edit.apply();
                    ArrayList entries =
                            new ArrayList<>();
                    entries.add(entry);
                    // Sent with the boolean false; PushNotificationTask sends true for the same
                    // kind of entry list.
                    PushRequest request =
                            StringDecoder.createPushRequest(
                                    pushManager.configStore.getApiKey(),
                                    pushManager.getOrCreateDeviceId(),
                                    deviceId,
                                    "",
                                    mId,
                                    false,
                                    entries);

                    JSONObject execute = new JSONObject(new Gson().toJson(request));
                    pushManager.resourceCache.send(
                            PushManager.appKey + KeyConstants.EVENT_PATH, execute);
                }
                // Runs even when the campaign was already known, passing the list as it now stands
                // together with code 1.
                if (StringDecoder.isConnected(
                        PushManager.context)) {
                    pushManager.taskExecutor.execute(
                            new DelayedInputTask(pushManager, 1, list));
                }
            } else {
                AppUtils2.logWarning(
                        tag,
                        "Authentication failure. Check the Service Key and PackageName in SDK configuration.");
            }
        } catch (Exception e) {
            AppUtils2.logWarningWithException(
                    tag, "Error method logPushDeliveryEvent() logging", e);
        }
    }
}
