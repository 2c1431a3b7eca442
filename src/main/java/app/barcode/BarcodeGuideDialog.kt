/*
 * A full-screen dialog with a three-page swipeable barcode guide. init inflates the layout, binds
 * its four required views and sets the root as the content. It then measures the navigation bar,
 * pads the background by that size, and wires the back button. Finally it builds three
 * DialogOptions pages for a DetailPagerAdapter and links a DotsIndicator to the pager. The dismiss
 * override only calls Dialog.dismiss, and the companion's dismissDialog reaches the same call
 * through superDismiss.
 */
package app.barcode

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.BaseWebActivity
import app.layout.BlindDialogBinding
import app.listeners.IndexedClickListener
import app.shorts.ui2.DetailPagerAdapter
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.dortador.wipoint.R

class BarcodeGuideDialog(context: Context, activity: BaseWebActivity) :
    Dialog(context, R.style.FullScreenDialog) {

    override fun dismiss() {
        super<Dialog>.dismiss()
    }

    /**
     * This is private, so outside callers can reach it only through the companion's dismissDialog.
     */
    private fun superDismiss() {
        super.dismiss()
    }

    /**
     * The lookup order sets which missing view the exception names, because id is updated before
     * each lookup. The root is passed to BlindDialogBinding twice, and the same RelativeLayout is
     * used for both arguments.
     */
    private fun bindViews(view: View): BlindDialogBinding {
        var id: Int = R.id.barcode_back_btn
        val barcode_back_btn = ViewBindings.findChildViewById<Button>(view, id)
        if (barcode_back_btn != null) {
            id = R.id.guide_background
            val guide_background = ViewBindings.findChildViewById<LinearLayout>(view, id)
            if (guide_background != null) {
                id = R.id.guide_indicator
                val guide_indicator = ViewBindings.findChildViewById<DotsIndicator>(view, id)
                if (guide_indicator != null) {
                    id = R.id.guide_viewpager
                    val guide_viewpager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                    if (guide_viewpager != null) {
                        val root = view as RelativeLayout
                        return BlindDialogBinding(
                            root,
                            barcode_back_btn,
                            guide_background,
                            guide_indicator,
                            guide_viewpager,
                            root,
                            13
                        )
                    }
                }
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    companion object {
        // 재정의된 dismiss()를 거치지 않고 Dialog의 dismiss()를 호출한다.
        @JvmStatic
        fun dismissDialog(dialog: BarcodeGuideDialog) {
            dialog.superDismiss()
        }
    }

    init {
        val binding =
            bindViews(layoutInflater.inflate(R.layout.dialog_barcode_guide, null, false))
        setContentView(binding.rootView as RelativeLayout)
        // getSize gives the area apps can use, and getRealSize gives the whole display including
        // system bars. The difference between them gives the navigation bar's size.
        val display = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val sizeDisplay = display.defaultDisplay
        val displaySize = Point()
        sizeDisplay.getSize(displaySize)
        val display2 = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val sizeDisplay2 = display2.defaultDisplay
        val fullSize = Point()
        sizeDisplay2.getRealSize(fullSize)
        // Only the y value is used below, for bottom padding. For example, a real size of
        // 1080x2400 and a usable size of 1080x2274 give Point(1080, 126), so the padding is 126
        // px. If the two sizes match, Point() gives a padding of 0.
        val navigationSize = if (displaySize.x < fullSize.x) Point(
            fullSize.x - displaySize.x,
            displaySize.y
        ) else if (displaySize.y < fullSize.y) Point(
            displaySize.x,
            fullSize.y - displaySize.y
        ) else Point()
        (binding.view1 as Button).setOnClickListener(IndexedClickListener(6, this))
        (binding.view2 as LinearLayout).setPadding(0, 0, 0, navigationSize.y)
        val viewPager = binding.view4 as ViewPager2
        val pageIndicator = binding.view3 as DotsIndicator
        // Pages appear in the order they are added here. iconRes and colorRes are drawable ids
        // that the page fragment loads into its two images.
        val items = ArrayList<DialogOptions>()
        val item1 = DialogOptions()
        item1.iconRes = R.drawable.barcode_sub_img1
        item1.colorRes = R.drawable.barcode_main_img1
        item1.title = "유용한 상품 정보를 한 눈에 확인"
        item1.message = "상품 옵션정보, 주의사항, 사용방법 확인하기"
        items.add(item1)
        val item2 = DialogOptions()
        item2.iconRes = R.drawable.barcode_sub_img2
        item2.colorRes = R.drawable.barcode_main_img2
        item2.title = "고객 리뷰 확인"
        item2.message = "예시마켓 고객의 생생한 리뷰 정보 확인"
        items.add(item2)
        val item3 = DialogOptions()
        item3.iconRes = R.drawable.barcode_sub_img3
        item3.colorRes = R.drawable.barcode_main_img3
        item3.title = "내 주변 매장의 재고 확인"
        item3.message = "내 위치 기준 반경 5km 매장 위치와 재고 확인"
        items.add(item3)
        // The activity is handed to the adapter together with the page data.
        viewPager.adapter = DetailPagerAdapter(items, activity)
        // The dots indicator follows the pages of this same pager.
        pageIndicator.setViewPager2(viewPager)
    }
}
