/*
 * Retrofit calls onResponse with the version response. The first entry's appVer is the server's
 * minimum, which is compared with the running version name. When the running version is older and
 * the activity is still live, an UpdateDialog is shown with a dismiss listener and a market-link
 * listener. Failures are ignored, so no prompt appears without a response.
 */
package mainscreen

import app.barcode.UpdateDialog
import app.callbacks.DialogDismissClickListener
import app.callbacks.MarketLinkClickListener
import com.dortador.wipoint.DaisoApplication
import com.dortador.wipoint.activity.MainActivity
import com.dortador.wipoint.data.vo.VersionVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The server's minimum app version against this app's: an older app gets the update prompt, a
 * mandatory one when the server says cpsUpdYn "Y".
 */
class AppInfoCallback(private val activity: MainActivity) : Callback<VersionVO> {
    override fun onResponse(call: Call<VersionVO>, response: Response<VersionVO>) {
        // A missing body, missing data or an empty list ends here with no prompt.
        val minimum = response.body()?.data?.firstOrNull() ?: return
        val minVersion = minimum.appVer ?: return
        // An equal or newer version returns. isFinishing keeps a dialog off an activity that is
        // closing.
        if (activity.isFinishing || compareVersions(DaisoApplication.versionName, minVersion) >= 0) return
        val dialog = UpdateDialog(activity, minimum.cpsUpdYn == "Y")
        dialog.setUpdateButtons(DialogDismissClickListener(dialog, 0), null)
        dialog.binding.f.setOnClickListener(MarketLinkClickListener(activity, 0))
        dialog.show()
    }

    override fun onFailure(call: Call<VersionVO>, t: Throwable) {}

    companion object {
        /** Compares dotted versions number by number ("1.10" is newer than "1.9"); missing parts count as 0. */
        @JvmStatic
        fun compareVersions(a: String, b: String): Int {
            // Non-numeric parts count as 0, so "1.a" equals "1.0", and "2" equals "2.0" after
            // padding.
            val x = a.split('.').map { it.trim().toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.trim().toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                // The first differing number decides: "2.0.1" against "2.0" compares 1 with a
                // padded 0 and returns 1.
                val c = (x.getOrNull(i) ?: 0).compareTo(y.getOrNull(i) ?: 0)
                if (c != 0) return c
            }
            return 0
        }
    }
}
