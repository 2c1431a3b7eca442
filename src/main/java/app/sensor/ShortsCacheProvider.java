/*
 * Opens one SimpleCache in the app cache's shorts folder the first time buildSourceFactory runs,
 * and hands out CacheDataSource factories that all share it. Cache reads go through the shared
 * file source and misses go to the network through the shared HTTP source.
 */
package app.sensor;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

/**
 * Provides the shared "shorts" media cache and source factories that read through it.
 */
public final class ShortsCacheProvider {
    public static SimpleCache cache;
    public static final ShortsCacheProvider INSTANCE = new ShortsCacheProvider();
    public static final FileDataSource.Factory sourceFactory = new FileDataSource.Factory();
    public static final DefaultHttpDataSource.Factory streamFactory = new DefaultHttpDataSource.Factory();

    /**
     * Deletes children before the folder itself, since a non-empty directory cannot be deleted.
     * Delete failures are ignored, and a null listFiles result, as on an I/O error, just skips to
     * deleting the folder.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    Intrinsics.checkNotNullExpressionValue(child, "child");
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    public final CacheDataSource.Factory buildSourceFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SimpleCache current = cache;
        // Checks again inside the lock so that concurrent first calls still open only one
        // SimpleCache; ExoPlayer allows only one SimpleCache per folder at a time.
        if (current == null) {
            synchronized (this) {
                current = cache;
                if (current == null) {
                    File cacheDir = new File(context.getCacheDir(), "shorts");
                    ExoDatabaseProvider database = new ExoDatabaseProvider(context);
                    // NoOpCacheEvictor never evicts, so cached media stays until removed by other
                    // means.
                    current = cache = new SimpleCache(cacheDir, new NoOpCacheEvictor(), database);
                }
            }
        }
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        factory.setCache(current);
        factory.setUpstreamDataSourceFactory(streamFactory);
        factory.setCacheReadDataSourceFactory(sourceFactory);
        // If reading the cache fails, the request goes to the HTTP source instead of failing.
        factory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        return factory;
    }
}
