/*
 * Runnable doing one of three push-library actions chosen by type. Type 10 starts the UPNS service
 * with a DelayedTask's context, and type 11 releases the shared UpnsService wake lock. Every other
 * type shows a long toast, including types below 10.
 */
package app.events

// DispatchTask's cases that the push library posts (10 to 12). DispatchTask.java, where R8 merged
// them with library cases (measurement, Material, the dots indicator), stays out of the build.

import android.content.Context
import android.widget.Toast
import push.service.DelayedTask
import push.upns.UpnsService

/** type picks the case, and owner must be what that case casts to. */
class DispatchTask(@JvmField val type: Int, @JvmField val owner: Any?) : Runnable {
    override fun run() {
        when (type) {
            10 -> UpnsService.getInstance().start((owner as DelayedTask).context)
            11 -> {
                // Released only if still held. The field is then cleared either way, so a later
                // run does nothing.
                val wakeLock = UpnsService.wakeLock ?: return
                // Releasing a lock that is no longer held throws, so the check comes first.
                if (wakeLock.isHeld) wakeLock.release()
                UpnsService.wakeLock = null
            }
            // Any type above 11 treats owner as a Context.
            else -> Toast.makeText(owner as Context, "project number is empty", Toast.LENGTH_LONG).show()
        }
    }
}
