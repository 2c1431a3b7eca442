/*
 * Callback base for asynchronous image loading. load starts a new thread per call, downloads with
 * URL.openStream, and posts the result through a main-looper Handler. Subclasses only implement
 * onImageLoaded.
 */
package app.logging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a notification picture off the main thread and hands it to onImageLoaded on the main
 * thread; the bitmap is null when there is no picture or it can't be loaded.
 */
public abstract class ImageTarget {
    public abstract void onImageLoaded(String imageUri, Bitmap loadedImage);

    public void load(String imageUri) {
        // The Handler is bound to the main looper rather than the caller's, so load works from any
        // thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            // A null or empty URI skips the network and reports a null bitmap.
            if (!TextUtils.isEmpty(imageUri)) {
                try (InputStream in = new URL(imageUri).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    LogUtil.formatException(e);
                }
            }
            // The lambda below can only capture an effectively final copy.
            Bitmap loaded = bitmap;
            // A null URI is reported as an empty string.
            main.post(() -> onImageLoaded(imageUri == null ? "" : imageUri, loaded));
        }).start();
    }
}
