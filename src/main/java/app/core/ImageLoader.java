/*
 * Fetches one image synchronously over HttpURLConnection and decodes it. Android forbids network
 * access on the main thread, so callers must run loadBitmap elsewhere.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.push.PushManager;
import app.util.AppUtils2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the pictures a push names (large icon, big picture); null when one can't be had. */
public final class ImageLoader {

    public Bitmap loadBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for data that is not an image, without throwing.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Runs after the stream closes, on success or failure.
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including a malformed URL or an HTTP error status raised by
            // getInputStream, becomes a logged null.
            AppUtils2.logWarningWithException(PushManager.logTag, "Unable to load image " + url, e);
            return null;
        }
    }
}
