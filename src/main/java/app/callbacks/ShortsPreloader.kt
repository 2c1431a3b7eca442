/*
 * Pulls one shorts item's attached file into the cache behind dataSourceFactory ahead of playback;
 * the address comes from ImageUrlBuilder applied to the item's atchFileUrl, and ordinary failures
 * are only logged.
 */
package app.callbacks

import android.net.Uri
import android.util.Log
import app.camera.ImageUrlBuilder
import com.dortador.wipoint.activity.ShortsActivity
import com.dortador.wipoint.data.vo.ShortsDetailVO
import com.dortador.wipoint.data.vo.ShrtfCtenDtl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.util.concurrent.CancellationException

class ShortsPreloader(
    private val activity: ShortsActivity,
    private val dataSourceFactory: CacheDataSource.Factory,
    private val shortsItem: ShortsDetailVO.Data.CtenList
) {
    fun preload() {
        runCatching {
            val item = shortsItem
            val shrtfCtenDtl: ShrtfCtenDtl? = item.shrtfCtenDtl
            val url = Uri.parse(ImageUrlBuilder.build(shrtfCtenDtl?.atchFileUrl))
            val mediaItem = MediaItem.fromUri(url)
            val source = ProgressiveDownloader(mediaItem, dataSourceFactory)
            // Blocks the calling thread until the whole file is cached or an error is thrown; null
            // means no progress listener.
            source.download(null)
        }.onFailure { t: Throwable ->
            // only ordinary exceptions are swallowed; cancellation and errors propagate
            if (t is CancellationException || t !is Exception) {
                throw t
            }
            t.printStackTrace()
            Log.e("preload", "kotlin.Unit")
        }
    }
}
