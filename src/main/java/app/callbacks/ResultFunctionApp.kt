/*
 * Implemented as a two-argument Kotlin function so it can be passed where a result lambda is
 * taken; owner is cast according to kind.
 */
package app.callbacks

// ResultFunction's Kakao share kinds. ResultFunction.java, where R8 merged them with library kinds
// (Kotlin reflection and coroutine flow internals), stays out of the build.

import app.shorts.ui.ShareDialogFragment
import com.dortador.wipoint.activity.ShortsActivity
import com.kakao.sdk.share.model.SharingResult

/** The Kakao share callback: kind 0 for ShortsActivity, 1 for ShareDialogFragment. */
class ResultFunction(@JvmField val kind: Int, @JvmField val owner: Any) : (SharingResult?, Throwable?) -> Unit {

    /** On success the returned intent is started from the activity (kind 0) or the fragment; an error shows nothing. */
    override fun invoke(result: SharingResult?, throwable: Throwable?) {
        // A failure or a missing result ends here without any message to the user.
        if (throwable != null || result == null) return
        when (kind) {
            0 -> (owner as ShortsActivity).startActivity(result.intent)
            else -> (owner as ShareDialogFragment).startActivity(result.intent)
        }
    }
}
