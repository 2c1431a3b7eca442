/*
 * Shows the more-options bottom sheet for one short and picks its rows by comparing the stored
 * USER_NO with the author's mbMngNo. The content comes from arguments under mShortsVO and is kept
 * in the public shortsCten for other classes to read. Each row gets a ShortsActionClickListener
 * holding this sheet, its root view and an index: 0 report, 1 modify, 2 delete.
 */
package app.shorts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dortador.wipoint.R
import com.dortador.wipoint.data.vo.ShortsDetailVO
import app.listeners.IndexedClickListener
import app.sensor.PrefsStore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ShortsMoreSheet : BottomSheetDialogFragment() {
    /**
     * ShortsCheckCallback reads ctenId and mbMngNo from this field. It stays null until
     * onCreateView reads the arguments.
     */
    @JvmField var shortsCten: ShortsDetailVO.Data.CtenList? = null
    private var reportLayout: LinearLayout? = null
    private var modifyLayout: LinearLayout? = null
    private var deleteLayout: LinearLayout? = null


    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_short_more, container, false)
        val args = arguments
        if (args != null) {
            // When arguments exist they must hold mShortsVO, because a missing value fails the
            // non-null cast.
            shortsCten = args.getSerializable("mShortsVO") as ShortsDetailVO.Data.CtenList
        }
        reportLayout = view.findViewById(R.id.short_more_report_layout)
        modifyLayout = view.findViewById(R.id.short_more_modify_layout)
        deleteLayout = view.findViewById(R.id.short_more_delete_layout)

        // 본인 게시물이면 수정/삭제, 아니면 신고만 보인다
        if (PrefsStore.getInstance().getString("USER_NO", "") == shortsCten?.shrtfCtenDtl?.mbMngNo) {
            // A null anywhere in the shortsCten chain never equals a non-null stored number, so
            // that sheet shows only the report row.
            reportLayout?.visibility = View.GONE
            modifyLayout?.visibility = View.VISIBLE
            deleteLayout?.visibility = View.VISIBLE
        } else {
            reportLayout?.visibility = View.VISIBLE
            modifyLayout?.visibility = View.GONE
            deleteLayout?.visibility = View.GONE
        }

        // 각 레이아웃에 대한 클릭 리스너 추가
        reportLayout?.setOnClickListener(
            ShortsActionClickListener(
                this, view,
                0
            )
        )
        modifyLayout?.setOnClickListener(
            ShortsActionClickListener(
                this, view,
                1
            )
        )
        deleteLayout?.setOnClickListener(
            ShortsActionClickListener(
                this, view,
                2
            )
        )

        // The iv_interaction icon is wired to IndexedClickListener with index 7.
        view.findViewById<ImageView>(R.id.iv_interaction).setOnClickListener(
            IndexedClickListener(
                7,
                this
            )
        )


        return view
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }


}
