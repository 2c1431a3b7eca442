package app.callbacks

import android.net.Uri
import android.util.Log
import app.util.ImageUrlBuilder
import com.dortador.wipoint.activity.ShortsActivity
import com.dortador.wipoint.data.vo.ShortsDetailVO
import com.dortador.wipoint.data.vo.ShrtfCtenDtl
import java.util.Collections
import java.util.concurrent.CancellationException

class ShortsPreloader(
    private val activity: ShortsActivity,
    private val dataSourceFactory: e8.e_2,
    private val shortsItem: ShortsDetailVO.Data.CtenList
) {
    /**
     * Best-effort warm-up of this item's video: ordinary exceptions are only logged, so bad item
     * data or a failing data source never reaches the caller.
     */
    fun preload() {
        runCatching {
            val item = shortsItem
            val shrtfCtenDtl: ShrtfCtenDtl? = item.shrtfCtenDtl
            // A null shrtfCtenDtl passes a null file URL to ImageUrlBuilder.build.
            val url = Uri.parse(ImageUrlBuilder.build(shrtfCtenDtl?.atchFileUrl))
            var playbackProperties: n6.k0_2? = null
            if (url != null) {
                playbackProperties = n6.k0_2(url, null, null, null, Collections.emptyList(), null, Collections.emptyList(), null)
            }
            val mediaItem = n6.l0_2("", n6.i0_2(0L, Long.MIN_VALUE, false, false, false), playbackProperties, n6.j0_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f), n6.n0_2.D)
            val source = o7.c_2(mediaItem, dataSourceFactory)
            val listener = o7.a_2(source)
            source.a(listener)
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
