package com.kakao.sdk.common.model;

/** Stand-in for the Kakao SDK's server hosts (not served here); the app only creates it. */
public class ServerHosts {
}
