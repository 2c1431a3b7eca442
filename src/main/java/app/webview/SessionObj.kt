/*
 * Holds four process-wide flags, all starting true; @JvmField exposes them to Java as plain static
 * fields.
 */
package app.webview

/**
 * Whether this app session may still show the page's popups (review, Daisoting, event, push
 * consent); onPageFinished copies them into preferences. Nothing in the app clears them.
 */
object SessionObj {
    @JvmField var isCanReviewPop = true
    @JvmField var isCanDaisotingPop = true
    @JvmField var isCanEventPop = true
    @JvmField var isCanPushPop = true
}
