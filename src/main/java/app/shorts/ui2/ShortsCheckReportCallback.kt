/*
 * Retrofit callback that acts on the count returned by a report check. A count above zero shows a
 * dialog with one visible button. A zero or missing count opens the report page in SubWebActivity,
 * with a URL built from the content id and member number held by the CommentAdapter plus the login
 * member number. A failed call or a null body does nothing.
 */
package app.shorts.ui2

import android.content.Context
import android.content.Intent
import app.barcode.ConfirmDialog
import app.callbacks.DialogDismissListener
import app.res.StringIds
import app.camera.ImageUrlBuilder
import app.util.RandomUtils
import app.callbacks.BaseWebActivity
import com.dortador.wipoint.activity.SubWebActivity
import com.dortador.wipoint.data.vo.ShortsCheckReportVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShortsCheckReportCallback(
    private val context: Context,
    private val detailState: CommentAdapter,
    private val loginMbMngNo: String,
) : Callback<ShortsCheckReportVO> {
    override fun onResponse(call: Call<ShortsCheckReportVO>, response: Response<ShortsCheckReportVO>) {
        // Retrofit gives a null body for unsuccessful responses, so those end here without any UI.
        val body = response.body() ?: return
        try {
            try {
                // If data is missing at either level, the count is treated as 0 and the page opens
                // instead of the dialog.
                val count = body.data?.data ?: 0
                if (count > 0) {
                    val dialog = ConfirmDialog(context, "", context.getString(StringIds.shorts_check_report))
                    // The confirm slot gets no listener and empty text. The dialog closes through
                    // the cancel slot, which carries the confirm label.
                    dialog.setConfirmButton(null, "")
                    dialog.setCancelButton(DialogDismissListener(dialog, 10), context.getString(StringIds.dialog_confirm))
                    dialog.show()
                } else {
                    val ctenId = detailState.ctenList?.shrtfCtenDtl?.ctenId
                    val mbMngNo = detailState.ctenList?.shrtfCtenDtl?.mbMngNo
                    // The base path is followed directly by ctenId, then the mbMngNo and
                    // lgnMbMngNo parameters; ctenId 55 gives base55&mbMngNo=...&lgnMbMngNo=....
                    val url = ImageUrlBuilder.build(RandomUtils.path(16)) + ctenId + "&mbMngNo=" + mbMngNo + "&lgnMbMngNo=" + loginMbMngNo

                    try {
                        Intent(context, SubWebActivity::class.java).apply {
                            putExtra("INTENT_URL_LINK", url)
                            // NEW_TASK lets the start work from a non-Activity context. The
                            // BaseWebActivity cast below would then throw after the page has already
                            // started.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context?.startActivity(this)
                        }
                        (context as BaseWebActivity).overridePendingTransition(0, 0)
                    } catch (e: Exception) {
                        e.message
                        print(e.message)
                    }
                }
            } catch (e: Exception) {
                // An exception from the dialog or URL steps ends the handler without any message
                // to the user.
                return
            }
        } catch (e: Exception) {
        }
    }

    /**
     * On a network failure there is no dialog and no navigation.
     */
    override fun onFailure(call: Call<ShortsCheckReportVO>, t: Throwable) {}
}
