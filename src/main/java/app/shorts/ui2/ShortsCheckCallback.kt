/*
 * Handles the reply of a Retrofit call that returns a ShortsCheckReportVO. When the nested count
 * in the body is above zero, it shows a ConfirmDialog with the shorts_check_report text. Otherwise
 * it opens SubWebActivity on a URL built from the host adapter's content detail and the login
 * member number. A null body or a failed call shows nothing.
 */
package app.shorts.ui2

import android.content.Context
import android.content.Intent
import app.barcode.ConfirmDialog
import app.callbacks.BaseWebActivity
import app.callbacks.DialogDismissListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.res.StringIds
import app.camera.ImageUrlBuilder
import app.util.RandomUtils
import com.dortador.wipoint.activity.SubWebActivity
import com.dortador.wipoint.data.vo.ShortsCheckReportVO

class ShortsCheckCallback(val context:Context,val host:ShortReplyAdapter, val loginMbMngNo: String) : Callback<ShortsCheckReportVO> {

    override fun onResponse(call: Call<ShortsCheckReportVO>, response: Response<ShortsCheckReportVO>) {
        val message = response.body()
        if (message != null) {
            // 결과 값이 0보다 크면 안내 다이얼로그를 띄우고, 아니면 웹뷰를 연다
            try {
                // A null data or a null nested data counts as 0, so missing values take the
                // web-page path. For example, 1 shows the dialog and 0 opens the page.
                if((message.data?.data ?: 0) > 0){
                    var confirmDialog = ConfirmDialog(context, "", context.getString(StringIds.shorts_check_report))
                    // The confirm button gets no listener and an empty label, so the
                    // dialog_confirm label sits on the cancel button, whose DialogDismissListener
                    // closes the dialog.
                    confirmDialog.setConfirmButton(null, "")
                    confirmDialog.setCancelButton(
                        DialogDismissListener(confirmDialog, 14),
                        context.getString(StringIds.dialog_confirm)
                    )
                    confirmDialog.show()
                }
                else{
                    // If ctenList or shrtfCtenDtl is null, string concatenation writes the text
                    // null for ctenId and mbMngNo instead of failing.
                    val urlLink = ImageUrlBuilder.buildUrl(RandomUtils.randomKey(16)) +
                            host.ctenList?.shrtfCtenDtl?.ctenId + "&mbMngNo=" + host.ctenList?.shrtfCtenDtl?.mbMngNo + "&lgnMbMngNo=" + loginMbMngNo
                    //webview 로 연동
                    try {
                        val intent = Intent(context, SubWebActivity::class.java).apply {
                            putExtra("INTENT_URL_LINK", urlLink)
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is
                            // not an Activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }

                        context?.run {
                            startActivity(intent)
                        }
                        (context as BaseWebActivity).overridePendingTransition(0, 0)
                    } catch (e: Exception) {
                        e.message
                        System.out.print(e.message)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onFailure(call: Call<ShortsCheckReportVO>, t: Throwable) {
    }
}
