/*
 * Connects the pull-to-refresh frame to the main activity. The frame calls checkCanDoRefresh
 * before a pull starts, and it calls onRefreshBegin once a refresh begins.
 */
package mainscreen

import android.view.View
import com.dortador.wipoint.activity.MainActivity
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/** Main screen pull to refresh: allowed while the page is at its top; a pull reloads the page. */
class MainPtrHandler(private val activity: MainActivity) : PtrHandler {
    /**
     * Uses the library's default test, which lets a pull start only when the content view cannot
     * scroll further up.
     */
    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean =
        PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)

    override fun onRefreshBegin(frame: PtrFrameLayout) {
        activity.reloadPage()
    }
}
