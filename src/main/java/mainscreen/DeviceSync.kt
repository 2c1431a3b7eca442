/*
 * Fetches the FCM token asynchronously; because the listener is bound to the activity, it is
 * dropped if the activity stops before the token task completes.
 */
package mainscreen

import app.core.DispatchAdapter
import com.dortador.wipoint.activity.MainActivity
import com.google.firebase.messaging.FirebaseMessaging

/** Hands this device's FCM token to the push SDK (DispatchAdapter 1 sends it). */
fun syncDeviceInfo(activity: MainActivity) {
    FirebaseMessaging.getInstance().token.addOnCompleteListener(activity, DispatchAdapter(1))
}
