/*
 * Keeps an application Context in a static field, set as a side effect of constructing AndroidEnv.
 * That context is used to list manifest broadcast receivers by action. findBroadcastReceivers
 * asserts the field is non-null, so an AndroidEnv must be created first.
 */
package app.receiver

// AndroidEnv's part the push library uses (the manifest receivers for an action). AndroidEnv.java,
// where R8 merged it with okio and kotlin-reflect parts, stays out of the build.

import android.content.Context
import android.content.Intent

class AndroidEnv(context: Context) {
    init {
        appContext = context
    }

    companion object {
        @JvmField
        var appContext: Context? = null

        /** Class names of this package's manifest receivers for "<package>" + each action. */
        @JvmStatic
        fun findBroadcastReceivers(actions: Array<String>): ArrayList<String> {
            val context = appContext!!
            val names = ArrayList<String>()
            for (action in actions) {
                // Each action is a suffix: package "a.b" with action ".X" queries "a.b.X".
                for (resolveInfo in context.packageManager.queryBroadcastReceivers(Intent(context.packageName + action), 0)) {
                    // Entries without activityInfo are skipped.
                    val name = resolveInfo.activityInfo?.name ?: continue
                    // A receiver found for several actions appears once, in first-found order.
                    if (!names.contains(name)) names.add(name)
                }
            }
            return names
        }
    }
}
