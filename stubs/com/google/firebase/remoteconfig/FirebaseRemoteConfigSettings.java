package com.google.firebase.remoteconfig;

/** Stand-in for Remote Config's settings (not served here): the app builds them with the defaults only. */
public class FirebaseRemoteConfigSettings {
    public static class Builder {
        /**
         * Firebase's builder also sets a fetch timeout and a minimum fetch interval; this one sets
         * nothing.
         */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
