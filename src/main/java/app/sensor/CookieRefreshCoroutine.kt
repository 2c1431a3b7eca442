/*
 * Flushes the WebView cookies, then copies the cookies for url into PrefsStore.
 */
package app.sensor

import android.webkit.CookieManager

/** The cookie refresh after a main-screen page: its cookies are written through and kept as PREF_COOKIES. */
fun CookieRefreshCoroutine(url: String) {
    val cookieManager = CookieManager.getInstance()
    cookieManager.flush()
    // A url with no cookies gives null, and the saved value is left unchanged.
    cookieManager.getCookie(url)?.let { PrefsStore.getInstance().putString("PREF_COOKIES", it) }
}
