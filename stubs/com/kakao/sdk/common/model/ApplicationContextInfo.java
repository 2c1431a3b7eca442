package com.kakao.sdk.common.model;

import android.content.Context;

/** Stand-in for the Kakao SDK's app context (not served here): the keys the app was started with. */
public class ApplicationContextInfo {
    public final Context context;
    public final String appKey, customScheme;
    public final SdkIdentifier sdkIdentifier;

    public ApplicationContextInfo(Context context, String appKey, String customScheme, SdkIdentifier sdkIdentifier) {
        this.context = context;
        this.appKey = appKey;
        this.customScheme = customScheme;
        this.sdkIdentifier = sdkIdentifier;
    }

    public String getAppKey() { return appKey; }
    public String getCustomScheme() { return customScheme; }
}
