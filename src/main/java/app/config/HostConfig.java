/*
 * Holds the host part of ImageUrlBuilder.baseUrl, computed once at class load. Later changes to
 * baseUrl do not update it.
 */
package app.config;

import android.net.Uri;

import app.camera.ImageUrlBuilder;

/** The app's own web host: the host of the base URL setting. */
public final class HostConfig {
    public static String webHost = Uri.parse(ImageUrlBuilder.baseUrl).getHost();

    private HostConfig() {}
}
