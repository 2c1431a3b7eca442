/*
 * Helpers the push receiver calls around a shown notification. The tap path exists twice:
 * buildPushIntents prepares the activity intents up front, while handlePushClicked makes the same
 * deep-link-or-main choice when the tap broadcast arrives. Both pick the deep link only when it is
 * non-empty and deep-link handling is enabled. Delivery records go to the SDK's task executor, and
 * every broadcast carries the original extras so later steps see the full payload.
 */
package notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import app.activity.ActivityIntents;
import app.config.PushConfig;
import app.push.KeyNames;
import app.push.PushDeliveryTask;
import app.push.PushManager;
import app.push.Sdk;
import app.util.AppUtils2;

import common.StringDecoder;

import deeplink.UriHandler;

import io.zalvitra.message.ZalvitraFirebaseReceiver;

/** What the SDK's receiver does around a shown push: its intents, the tap, the dismissal and the delivery record. */
public final class NotificationUtils {
    public static final String TAG = AppUtils2.buildLogTag(NotificationUtils.class);

    private NotificationUtils() {}

    /** The activities a tap opens directly (API 31 and up): the deep link over the move activity, else the move activity. */
    public static Intent[] buildPushIntents(PushConfig config, Context context, Bundle extras) {
        // A null extras is replaced with an empty bundle, so the lookups below and UriHandler
        // always get a bundle.
        Bundle bundle = extras != null ? extras : new Bundle();
        String deepLink = bundle.getString("deep_link");
        // Both tests must pass; an empty link or disabled handling falls through to the
        // main-activity path.
        if (!StringDecoder.isNullOrEmpty(deepLink) && config.isDeepLinkHandlingEnabled()) {
            Uri uri = Uri.parse(deepLink);
            // The view intent for the URI is the base UriHandler builds on, and the result can
            // hold more than one activity intent.
            return new UriHandler(uri, bundle).buildStartIntents(context, bundle, UriHandler.createViewIntent(context, uri, bundle), config);
        }
        // The PUSH_CLICKED intent carries the extras, so UriHandler sees the same payload here as
        // in handlePushClicked.
        UriHandler handler = new UriHandler(new Intent("io.zalvitra.action.PUSH_CLICKED").putExtras(bundle));
        // Wrapped in a one-element array, so both branches return the same type.
        return new Intent[]{handler.buildStartIntent(context, bundle, ActivityIntents.mainActivityIntent(context, bundle), config)};
    }

    /** A broadcast to the SDK's receiver with the push's extras (tap below API 31, dismissal, action buttons). */
    public static PendingIntent buildBroadcastIntent(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, ZalvitraFirebaseReceiver.class).setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Casting the millisecond clock to int keeps its low 32 bits, so each call gets a fresh
        // request code and its own PendingIntent. Two calls in the same millisecond with the same
        // action would share one PendingIntent, which would then carry the later extras.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Records the delivery of a campaign push (the campaign's id, type and message count are in the payload). */
    public static void handleNotificationReceived(Context context, Bundle extras) {
        // The payload key names come from string resources, so they are set there rather than
        // here.
        String campaignIdKey = context.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_ID);
        String campaignTypeKey = context.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_TYPE);
        String messageCountKey = context.getString(KeyNames.KEY_VARIABLE_CAMPAIGN_PUSH_MESSAGE_COUNT);
        // All three keys must be present; a push missing any of them is not recorded.
        if (extras != null && extras.containsKey(campaignIdKey) && extras.containsKey(campaignTypeKey)
                && extras.containsKey(messageCountKey)) {
            // The work is handed to the shared instance's taskExecutor instead of running inline,
            // with the last task argument left null.
            PushManager manager = Sdk.INSTANCE;
            manager.taskExecutor.execute(new PushDeliveryTask(manager, extras.getString(campaignIdKey),
                    extras.getString(campaignTypeKey), extras.getString(messageCountKey), null));
        }
    }

    public static void dismissNotification(Context context, int notificationId) {
        // Cancels by tag plus id, so it removes only a notification that was posted with both the
        // tag push_notification_tag and this id.
        NotificationManagerCompat.from(context).cancel("push_notification_tag", notificationId);
    }

    /** Broadcasts &lt;package&gt;+action to this app with the push's extras. */
    public static void sendNotificationBroadcast(Context context, String action, Bundle extras) {
        // For example, package p with action .intent.PUSH_NOTIFICATION_OPENED gives
        // p.intent.PUSH_NOTIFICATION_OPENED. setPackage keeps delivery inside this app.
        Intent intent = new Intent(context.getPackageName() + action).setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    /** A tap: the open event, then the deep link or the move activity, then the opened broadcast. */
    public static void handlePushClicked(Context context, Intent intent) {
        // The raw tap intent is handed over first, before any activity starts.
        Sdk.INSTANCE.handleIntentAsync(intent);
        // A tap with no extras still proceeds with an empty bundle, so the broadcast below always
        // goes out.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String deepLink = extras.getString("deep_link");
        // Reads a fresh PushConfig from the context: the same test buildPushIntents applies with a
        // config passed in.
        if (!StringDecoder.isNullOrEmpty(deepLink) && new PushConfig(context).isDeepLinkHandlingEnabled()) {
            new UriHandler(Uri.parse(deepLink), extras).execute(context);
        } else {
            new UriHandler(intent).execute(context);
        }
        // Sent after the navigation in both branches.
        sendNotificationBroadcast(context, ".intent.PUSH_NOTIFICATION_OPENED", extras);
    }
}
