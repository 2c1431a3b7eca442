package deeplink2

import android.net.Uri
import android.view.InputEvent

/** Suspends on the resolver's handling of the given uri and input event. */
internal suspend fun CommentDialogListener.handleEventSuspend(uri: Uri, event: InputEvent) {
    // Any exception from the resolver propagates to the calling coroutine.
    resolver.handleEvent(uri, event)
}
