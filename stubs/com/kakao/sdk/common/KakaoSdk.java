package com.kakao.sdk.common;

import com.kakao.sdk.common.model.ApplicationContextInfo;
import com.kakao.sdk.common.model.ServerHosts;

/** Stand-in for the Kakao SDK's init holder (not served here): keeps what the app sets. */
public final class KakaoSdk {
    public static final KakaoSdk INSTANCE = new KakaoSdk();
    /**
     * These read null until a setter runs; the SDK fills them in KakaoSdk.init, which this stub
     * has not.
     */
    public static ServerHosts hosts;
    public static boolean loggingEnabled;
    public static ApplicationContextInfo applicationContextInfo;

    private KakaoSdk() {}

    public static ServerHosts getHosts() { return hosts; }
    public static void setHosts(ServerHosts h) { hosts = h; }
    public static boolean getLoggingEnabled() { return loggingEnabled; }
    public static void setLoggingEnabled(boolean b) { loggingEnabled = b; }
    public static ApplicationContextInfo getApplicationContextInfo() { return applicationContextInfo; }
    public static void setApplicationContextInfo(ApplicationContextInfo i) { applicationContextInfo = i; }
}
