// Stand-in for the Kakao SDK's ShareClient (not served here). It does the local part of the real one:
// KakaoTalk counts as available when it is installed, and a share becomes an intent for KakaoTalk
// that carries the template as JSON. The Kakao server's template check is not done.
package com.kakao.sdk.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.share.model.SharingResult
import com.kakao.sdk.template.model.DefaultTemplate

class ShareClient {
    fun isKakaoTalkSharingAvailable(context: Context): Boolean =
        context.packageManager.getLaunchIntentForPackage(TALK_PACKAGE) != null

    fun shareDefault(
        context: Context,
        template: DefaultTemplate,
        serverCallbackArgs: Map<String, String>? = null,
        callback: (sharingResult: SharingResult?, error: Throwable?) -> Unit
    ) {
        val uri = Uri.Builder().scheme("kakaolink").authority("send")
            .appendQueryParameter("appkey", KakaoSdk.getApplicationContextInfo()?.appKey ?: "")
            .appendQueryParameter("template_json", Gson().toJson(template))
            .build()
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(TALK_PACKAGE)
        // Calls back at once, on the caller's thread and never with an error, while the SDK
        // answers after its server check, which can fail.
        callback(SharingResult(intent, emptyMap(), serverCallbackArgs ?: emptyMap()), null)
    }

    companion object {
        const val TALK_PACKAGE = "com.kakao.talk"
        @JvmStatic val instance: ShareClient by lazy { ShareClient() }
    }
}
