package com.kakao.sdk.common.util;

import android.util.Log;

/** Stand-in for the Kakao SDK's logger (not served here). */
public final class SdkLog {
    private SdkLog() {}

    public static void w(Object message) {
        Log.w("KakaoSdk", String.valueOf(message));
    }
}
