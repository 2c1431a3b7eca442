/*
 * Declares a resolver with three suspend operations, each returning Any?, and a class that only
 * holds one resolver for callers to forward to.
 */
package deeplink2

import android.net.Uri
import android.view.InputEvent

/** The measurement resolver the suspend helpers forward to. */
internal interface MeasurementResolver {
    suspend fun handleEvent(uri: Uri, event: InputEvent): Any?

    suspend fun handleUri(uri: Uri): Any?

    suspend fun load(): Any?
}

/** Holds the resolver that the suspend helpers call. */
internal class CommentDialogListener(val resolver: MeasurementResolver)
