package app.sensor;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import java.io.File;

import mediacache.CacheSourceFactory;
import mediacache.EvictionPolicy;
import mediacache.MediaCache;

import sources.SourceFactory;

import storage.CacheDatabase;

import streaming.StreamSourceFactory;

/**
 * Provides the shared "shorts" media cache and source factories that read through it.
 */
public final class ShortsCacheProvider {
    public static MediaCache cache;
    public static final ShortsCacheProvider INSTANCE = new ShortsCacheProvider();
    public static final SourceFactory sourceFactory = new SourceFactory();
    public static final StreamSourceFactory streamFactory = new StreamSourceFactory();

    /**
     * Children are deleted first because a directory must be empty before it can be deleted. A
     * null listing skips the children, and the delete result is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    p2_2.j("child", child);
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    public final CacheSourceFactory buildSourceFactory(Context context) {
        p2_2.k("context", context);
        MediaCache current = cache;
        // Built on first use in the "shorts" folder of the app cache directory. Later calls reuse
        // the stored cache.
        if (current == null) {
            synchronized (this) {
                File cacheDir = new File(context.getCacheDir(), "shorts");
                CacheDatabase database = new CacheDatabase(context);
                current = cache = new MediaCache(cacheDir, new EvictionPolicy(), database);
            }
        }
        // A new factory is made per call, but every factory shares the one cache and the static
        // upstream factories.
        CacheSourceFactory factory = new CacheSourceFactory();
        factory.cache = current;
        factory.streamFactory = streamFactory;
        factory.sourceFactory = sourceFactory;
        factory.flags = 2;
        return factory;
    }
}
