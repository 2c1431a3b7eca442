package deeplink2

import android.net.Uri

/** Suspends on the resolver's handling of the given uri. */
internal suspend fun CommentDialogListener.handleUriSuspend(uri: Uri) {
    // Any exception from the resolver propagates to the calling coroutine.
    resolver.handleUri(uri)
}
