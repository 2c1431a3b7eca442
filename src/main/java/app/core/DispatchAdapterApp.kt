/*
 * Routes a Play services task result and a Volley error by a type fixed at construction. Only type
 * 1 acts. It hands a successful string result to the push SDK's executor as a UserSyncTask with
 * mode 3, the same call AppPushService makes for a new token.
 */
package app.core

// DispatchAdapter's callbacks that the app uses. DispatchAdapter.java, where R8 merged them with
// library internals (Firebase components, CameraX, datatransport), stays out of the build.

import app.push.PushManager
import app.push.Sdk
import app.push.UserSyncTask
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Completion and error callbacks chosen by type: 0 and 2 ignore the result, 1 sends the FCM token. */
class DispatchAdapter(@JvmField val type: Int) : OnCompleteListener<String>, Response.ErrorListener {
    override fun onComplete(task: Task<String>) {
        when (type) {
            // task.result is read only after success, since Task.getResult throws on a failed
            // task.
            1 -> if (task.isSuccessful) {
                val manager: PushManager = Sdk.INSTANCE
                manager.taskExecutor.execute(UserSyncTask(manager, task.result, 3))
            }
            else -> task.isSuccessful
        }
    }

    /**
     * Volley errors are dropped for every type.
     */
    override fun onErrorResponse(error: VolleyError?) {}
}
