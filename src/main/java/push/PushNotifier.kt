/*
 * Posts a notification when an image finishes loading. The payload's mps object supplies the
 * title, body and seqno. An intent to StartActivity carries these, plus the constructor values, as
 * extras. The bitmap is shown in big-picture style on a high-importance channel.
 */
package push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.logging.ImageTarget
import com.dortador.wipoint.activity.StartActivity
import org.json.JSONObject

/**
 * Shows the FCM push as a big-picture notification once its image has been loaded.
 */
@Suppress("DEPRECATION")
class PushNotifier(
    private val context: Context,
    private val payload: JSONObject?,
    private val text: String?,
    extra: String?,
    val icon: Int,
    private val psid: String?,
    private val ext: String?,
    private val moveUrl: String?
) : ImageTarget() {

    override fun onImageLoaded(imageUri: String, loadedImage: Bitmap?) {
        val css = icon
        val intent = Intent(context, StartActivity::class.java)
        // A null payload is sent as the text "null".
        intent.putExtra("JSON", payload.toString())
        intent.putExtra("PSID", psid)

        // optString yields an empty string for a missing title or body, while a missing mps object
        // leaves both null.
        val mps = payload?.optJSONObject("mps")
        val title: String? = mps?.optString("title")
        val btn = mps?.optString("body")
        intent.putExtra("TITLE", title)
        intent.putExtra("BODY", btn)
        intent.putExtra("EXT", ext)
        intent.putExtra("PUSH_TYPE", "FCM")

        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP with
        // SINGLE_TOP reuses a running StartActivity.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_NEW_TASK
        )

        intent.putExtra("INTENT_PUSH_MOVE_URL", moveUrl)

        // [START] 발송 시퀀스
        var seqno = 0
        // A missing or non-numeric seqno makes parseInt throw, for example on the empty fallback
        // "", which leaves seqno at 0.
        try {
            val pushSeqno = payload?.optJSONObject("mps")?.optString("seqno")
            seqno = Integer.parseInt(pushSeqno ?: "")
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        // [END]

        val pendingIntent = PendingIntent.getActivity(
            context, seqno, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        val mManager: NotificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name = context.packageName
        val description = context.packageName

        // fcm 방식
        val channel =
            NotificationChannel("my_channel_01", name, NotificationManager.IMPORTANCE_HIGH)
        channel.description = description
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        // Creating a channel whose id already exists does not change its importance or other
        // behavior settings, so edits to those settings here do not reach a channel already
        // created.
        mManager.createNotificationChannel(channel)

        var mBuilder: NotificationCompat.Builder? = null
        if (css != null) {
            mBuilder = NotificationCompat.Builder(context, "my_channel_01")
            mBuilder.apply {
                setSmallIcon(css)
                setTicker(text)
                setContentTitle(title)
                setContentText(btn)
                setAutoCancel(true)
            }
        }

        val bigPictureStyle = NotificationCompat.BigPictureStyle()
        with(bigPictureStyle) {
            setBigContentTitle(title)
            setSummaryText(btn)
            bigPicture(loadedImage)
        }

        mBuilder?.setStyle(bigPictureStyle)

        mBuilder?.setContentIntent(pendingIntent)
        mBuilder?.setDefaults(Notification.DEFAULT_VIBRATE)
        mBuilder?.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        // seqno is both the PendingIntent request code and the notification id. Pushes sharing a
        // seqno, including all that fall back to 0, therefore replace one another, and
        // FLAG_UPDATE_CURRENT swaps in the newer extras.
        mManager.notify("fcm", seqno, mBuilder?.build())
    }
}
