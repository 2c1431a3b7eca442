// Stand-in for the Kakao SDK's KakaoCustomTabsClient (not served here): opens a URL in a Custom Tab of
// a browser that offers Custom Tabs, or throws UnsupportedOperationException when there is none.
package com.kakao.sdk.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService

object KakaoCustomTabsClient {
    @JvmStatic
    fun openWithDefault(context: Context, uri: Uri) {
        // Takes the first Custom Tabs browser listed, while the SDK tries the default browser
        // first.
        val service = context.packageManager.queryIntentServices(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0)
            .firstOrNull() ?: throw UnsupportedOperationException("No browser supports custom tabs")
        val tab = CustomTabsIntent.Builder().setShowTitle(true).build()
        tab.intent.setPackage(service.serviceInfo.packageName)
        tab.launchUrl(context, uri)
    }
}
