// Stand-in for the Kakao SDK's WebSharerClient (not served here): the web sharer's URL for a template.
package com.kakao.sdk.share

import android.net.Uri
import com.google.gson.Gson
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.template.model.DefaultTemplate

class WebSharerClient {
    /**
     * serverCallbackArgs is ignored here, while the SDK carries it in the sharer link.
     */
    fun makeDefaultUrl(template: DefaultTemplate, serverCallbackArgs: Map<String, String>? = null): Uri =
        Uri.Builder().scheme("https").authority("sharer.kakao.com").path("talk/friends/picker/easylink")
            .appendQueryParameter("app_key", KakaoSdk.getApplicationContextInfo()?.appKey ?: "")
            .appendQueryParameter("validation_action", "default")
            .appendQueryParameter("validation_params", Gson().toJson(template))
            .build()

    companion object {
        @JvmStatic val instance: WebSharerClient by lazy { WebSharerClient() }
    }
}
