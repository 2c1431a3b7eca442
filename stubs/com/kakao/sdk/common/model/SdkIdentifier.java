package com.kakao.sdk.common.model;

/** Stand-in for the Kakao SDK's identifier (not served here). */
public class SdkIdentifier {
}
