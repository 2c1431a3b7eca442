/*
 * Builds notification action buttons from parallel JSON arrays in the push extras. addAction reads
 * the index-th type, URI and title through getActionValue and packs them, with all the extras,
 * into a broadcast intent for the receiver. It then attaches that intent to the builder as a
 * PendingIntent.
 */
package notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.util.AppUtils2;

import io.zalvitra.message.ZalvitraFirebaseReceiver;

import org.json.JSONArray;

/** A push's action buttons: the payload lists them as JSON arrays (pa_type_tp, pa_title_tp, pa_uri_tp), one entry a button. */
public final class NotificationActionUtils {
    public static final String TAG = AppUtils2.buildLogTag(NotificationActionUtils.class);

    /**
     * Private constructor: the class only offers static helpers.
     */
    private NotificationActionUtils() {}

    /** The index-th entry of the array under key, or null past its end or without one. */
    public static String getActionValue(int index, Bundle extras, String key) {
        try {
            // A missing key defaults to an empty array, so an absent list yields null rather than
            // an exception; malformed JSON throws and is handled below.
            JSONArray values = new JSONArray(extras.getString(key, "[]"));
            // Non-string entries come back as text, for example a number 2 becomes "2".
            return index < values.length() ? values.optString(index, null) : null;
        } catch (Exception e) {
            // Any parse failure is logged with the key and turned into null, so a broken array
            // means a missing value, not a crash.
            AppUtils2.logWarningWithException(TAG, "Unable to read " + key, e);
            return null;
        }
    }

    /** Adds the index-th button; a tap sends PUSH_ACTION_CLICKED to the SDK's receiver. */
    public static void addAction(Context context, NotificationCompat.Builder builder, Bundle extras, int index) {
        // An explicit component with a fixed action, so the tap reaches only the receiver class.
        Intent intent = new Intent(context, ZalvitraFirebaseReceiver.class).setAction("io.zalvitra.action.PUSH_ACTION_CLICKED");
        // All of the push's extras are copied first; the button-specific values below are added on
        // top of them.
        intent.putExtras(extras);
        intent.putExtra("push_action_type", getActionValue(index, extras, "pa_type_tp"));
        // The button's position is sent as its id, as a string: index 1 becomes "1".
        intent.putExtra("push_action_id", String.valueOf(index));
        String uri = getActionValue(index, extras, "pa_uri_tp");
        if (uri != null) {
            // Added only when present, so the receiver can tell "no URI" from an empty one.
            intent.putExtra("push_action_uri", uri);
        }
        // The receiver's notification id: "n" when given, else the hash of title and body.
        int notificationId = extras.containsKey("n") ? Integer.parseInt(extras.getString("n"))
                : (extras.getString("title", "") + extras.getString("body", "")).hashCode();
        // For example, with no n, title "A" and body "B" give "AB".hashCode(), which is 65*31+66 =
        // 2081.
        intent.putExtra("nid", notificationId);
        // Adding the index gives each button of one notification its own request code, such as
        // 2081 and 2082. Intents that differ only in extras count as equal, so shared codes would
        // make FLAG_UPDATE_CURRENT merge the buttons into one PendingIntent carrying the last
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId + index, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Icon 0 adds the button without an icon; a missing title entry gives a null label.
        builder.addAction(0, getActionValue(index, extras, "pa_title_tp"), pendingIntent);
    }
}
