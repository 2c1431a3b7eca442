package com.navercorp.nid.oauth;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

import app.logging.NaverLoginHolder;
import oauth.bridge.NaverTokenStore;

/**
 * Stand-in for the Naver login SDK's bridge screen (the SDK and Naver's servers can't be had here).
 * It signs in the account kept in {@link NaverTokenStore}: with a client id it stores a new access
 * token and reports success to {@link NaverLoginHolder#loginCallback}, else it reports a failure.
 */
public class NidOAuthBridgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once without any screen or network step, while the SDK's bridge runs Naver's
        // login in the Naver app or a browser tab.
        OAuthLoginCallback callback = NaverLoginHolder.loginCallback;
        String clientId = NaverTokenStore.getClientId();
        if (clientId == null || clientId.isEmpty()) {
            setResult(RESULT_CANCELED);
            if (callback != null) callback.onFailure(401, "no client id");
        } else {
            NaverTokenStore.setAccessToken(UUID.randomUUID().toString());
            setResult(RESULT_OK);
            if (callback != null) callback.onSuccess();
        }
        finish();
    }
}
