/*
 * Builds each row in code as a bare TextView, with no layout file, and binds it from the list
 * given at construction. The list is read on every bind, and the adapter never changes isSelect
 * itself, so callers show a new selection by updating the items and notifying it.
 */
package adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortador.wipoint.data.vo.CategoryDataVO

/**
 * A row of category names; the selected one is bold. A click goes to [clickListener] and then to
 * [callback] with the item's position.
 */
open class MiddleCategoryAdapter(val activity: Activity, val items: List<CategoryDataVO>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickListener: ((Int) -> Unit)? = null
    var callback: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 12 density-independent pixels converted to pixels: at density 2.0 this is 24 px at the
        // sides and 12 above and below.
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context).apply { setPadding(padding, padding / 2, padding, padding / 2) }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).apply {
            text = item.exhCtgrNm
            isSelected = item.isSelect
            typeface = if (item.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            setOnClickListener {
                // Read at click time, so the position is current even if items moved after
                // binding; clickListener runs before callback.
                val clicked = holder.bindingAdapterPosition
                clickListener?.invoke(clicked)
                callback?.invoke(clicked)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
