// Stand-in for the Kakao SDK's sharing result (not served here).
package com.kakao.sdk.share.model

import android.content.Intent

/** What shareDefault hands back: the intent that opens KakaoTalk's share screen, and any template notes. */
data class SharingResult(
    val intent: Intent,
    val warningMsg: Map<String, String>,
    val argumentMsg: Map<String, String>
)
