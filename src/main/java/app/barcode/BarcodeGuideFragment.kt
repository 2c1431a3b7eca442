/*
 * A fragment that draws one page of the barcode guide. onCreateView inflates fragment_guide, binds
 * two images and two texts through bindViews, and fills them from item. item has to be assigned
 * before the view is created. If item is null, the layout keeps its defaults. A null iconRes or
 * colorRes leaves that image unchanged, but title and message are always written, so a null value
 * clears the text.
 */
package app.barcode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.DialogBinding
import com.dortador.wipoint.R

class BarcodeGuideFragment : Fragment() {
    @JvmField var item: DialogOptions? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without the container, so the group argument is ignored.
        val v = inflater.inflate(R.layout.fragment_guide, null, false)
        val Binding = bindViews(
            v
        )
        if (item != null) {
            if (item!!.iconRes != null) (Binding.view1 as ImageView).setImageResource(
                item!!.iconRes!!
            )
            if (item!!.colorRes != null) (Binding.view2 as ImageView).setImageResource(
                item!!.colorRes!!
            )
            (Binding.view3 as TextView).text = item!!.title
            (Binding.view4 as TextView).text = item!!.message
        }
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        return Binding.rootView as ConstraintLayout
    }

    /**
     * This throws a NullPointerException that names the first of the four required views to be
     * missing.
     */
    private fun bindViews(view: View): DialogBinding {
        var id: Int = R.id.barcode_sub_image1
        val barcode_sub_image1 = ViewBindings.findChildViewById<ImageView>(view, id)
        if (barcode_sub_image1 != null) {
            id = R.id.barcode_sub_image2
            val barcode_sub_image2 = ViewBindings.findChildViewById<ImageView>(view, id)
            if (barcode_sub_image2 != null) {
                id = R.id.barcode_sub_text1
                val barcode_sub_text1 = ViewBindings.findChildViewById<TextView>(view, id)
                if (barcode_sub_text1 != null) {
                    id = R.id.barcode_sub_text2
                    val barcode_sub_text2 = ViewBindings.findChildViewById<TextView>(view, id)
                    if (barcode_sub_text2 != null) {
                        return DialogBinding(
                            view as ConstraintLayout,
                            barcode_sub_image1,
                            barcode_sub_image2,
                            barcode_sub_text1,
                            barcode_sub_text2,
                            21
                        )
                    }
                }
            }
        }
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
