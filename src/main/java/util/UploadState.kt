/*
 * One process-wide mutable flag, false at start, exposed as a Java field.
 */
package util

/** Whether a page's file upload is under way; SubWebActivity clears it on resume. */
object UploadState {
    @JvmField var fileUploadEnabled = false
}
