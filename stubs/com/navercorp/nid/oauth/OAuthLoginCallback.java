package com.navercorp.nid.oauth;

/** Stand-in for the Naver login SDK's login callback (the SDK is not served here). */
public interface OAuthLoginCallback {
    void onSuccess();

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}
