/*
 * Handles the server's answer to whether the user has already reported a short. A positive count
 * shows a one-button notice dialog. Zero or a missing count opens the report page in
 * SubWebActivity, built from ShortsMoreSheet's content and userNo. A null body, an exception in
 * these steps, or a network failure ends with nothing shown.
 */
package app.shorts.ui

import android.content.Context
import android.content.Intent
import app.barcode.ConfirmDialog
import app.callbacks.BaseWebActivity
import app.callbacks.DialogDismissListener
import com.dortador.wipoint.R
import com.dortador.wipoint.activity.SubWebActivity
import com.dortador.wipoint.data.vo.ShortsCheckReportVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.camera.ImageUrlBuilder
import app.util.RandomUtils

class ShortsCheckCallback(
    private val context: Context?,
    private val sheet: ShortsMoreSheet,
    private val userNo: String?,
) : Callback<ShortsCheckReportVO> {

    override fun onResponse(call: Call<ShortsCheckReportVO>, response: Response<ShortsCheckReportVO>) {
        val shorts = response.body()
        shorts?.apply {
            try {
                // A missing inner data object or value counts as 0 and leads to the report page.
                val reportCheck = data?.data ?: 0

                try {
                    // 이미 신고한 경우 안내 다이얼로그, 아니면 신고 페이지 열기
                    if (reportCheck > 0) {
                        val dialog = ConfirmDialog(
                            context,
                            "", sheet.getString(R.string.shorts_check_report),

                        )
                        // The confirm slot gets no listener, so the cancel button, labelled
                        // dialog_confirm, carries DialogDismissListener.
                        dialog.setConfirmButton(null,  "")
                        dialog.setCancelButton(
                            DialogDismissListener(
                                dialog,  19
                            ), sheet.getString(R.string.dialog_confirm)
                        )
                        dialog.show()
                    } else {

                        val cten_id = sheet.shortsCten?.shrtfCtenDtl?.ctenId
                        val mbmngNo = sheet.shortsCten?.shrtfCtenDtl?.mbMngNo
                        val imageUrl1 =
                            ImageUrlBuilder.build(RandomUtils.randomString(16))
                        // Values follow the built prefix: ctenId 5, mbMngNo 9 and userNo 3 give a
                        // tail of 5&mbMngNo=9&lgnMbMngNo=3, and null values print as null.
                        val reportUrl =
                            "$imageUrl1${cten_id}&mbMngNo=${mbmngNo}&lgnMbMngNo=$userNo"

                        try {
                            val intent = Intent(context, SubWebActivity::class.java).apply {
                                putExtra(
                                    "INTENT_URL_LINK",
                                    reportUrl
                                )
                                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context
                                // that is not an Activity.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            // For a null context the start is skipped and the cast below throws.
                            // It also throws after the start for a context that is not a
                            // BaseWebActivity. The catch absorbs both.
                            context?.startActivity(intent)
                            (context as BaseWebActivity).overridePendingTransition(0, 0)
                        } catch (ex: Exception) {
                            ex.message
                            print(ex.message)
                        }

                    }

                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }

        }
    }

    override fun onFailure(call: Call<ShortsCheckReportVO>, t: Throwable) {
    }
}
