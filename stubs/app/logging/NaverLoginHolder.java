package app.logging;

import android.content.Context;

import com.navercorp.nid.oauth.OAuthLoginCallback;

/** Stand-in for the Naver login SDK's holder (the SDK is not served here): the app context and the pending login's callback. */
public final class NaverLoginHolder {
    public static Context applicationContext;
    public static OAuthLoginCallback loginCallback;

    private NaverLoginHolder() {}
}
