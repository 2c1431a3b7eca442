/*
 * Lists the products tagged on a short in a bottom sheet, with a count label and a RecyclerView
 * backed by TagProductAdapter. onCreate reads the list from arguments under tagProduct, and
 * onCreateView needs it, so the sheet must be created with that argument. The sheet records the
 * login state and rebuilds the adapter on resume when that state has changed.
 */
package app.shorts.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shorts.ui2.TagProductAdapter
import com.dortador.wipoint.R
import com.dortador.wipoint.data.vo.CtenTagPdList
import app.listeners.IndexedClickListener
import app.sensor.PrefsStore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TagProductSheet : BottomSheetDialogFragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var goodsAdapter: TagProductAdapter
    private lateinit var goodsList: ArrayList<CtenTagPdList>
    /**
     * Captured when the instance is constructed; a non-empty stored USER_NO counts as logged in.
     */
    private var hasLogin = PrefsStore.getInstance().getString("USER_NO", "").isNotEmpty()

    companion object {
        const val DEFAULT_MODE = 0

    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tag_product_bottom_sheet, container, false)

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.layoutManager = LinearLayoutManager(context)
        val shortProductCount = view.findViewById<TextView>(R.id.short_tag_product)
        // goodsList is lateinit, so without the tagProduct argument this read throws
        // UninitializedPropertyAccessException.
        shortProductCount.text = goodsList.size.toString()
        if(context!=null){
            goodsAdapter = TagProductAdapter(context!!, goodsList)
            recyclerView.adapter = goodsAdapter
        }
        recyclerView.adapter =  goodsAdapter
        // The iv_interaction icon is wired to IndexedClickListener with index 8.
        view.findViewById<ImageView>(R.id.iv_interaction).setOnClickListener(
            IndexedClickListener(
                8,
                this
            )
        )


        return view
    }

    override fun onResume() {
        super.onResume()

        // 로그인 상태가 바뀌었으면 어댑터를 다시 만든다
        if (hasLogin != PrefsStore.getInstance().getString("USER_NO", "").isNotEmpty()) {
            // Example: the sheet opens logged out, the user logs in and returns, false differs
            // from true, the adapter is rebuilt, and hasLogin becomes true so the next resume
            // skips this.
            if(context!=null){
                goodsAdapter = TagProductAdapter(context!!, goodsList)
                recyclerView.adapter = goodsAdapter
            }
            goodsAdapter.notifyDataSetChanged()
            hasLogin = PrefsStore.getInstance().getString("USER_NO", "").isNotEmpty()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            goodsList = args.getSerializable("tagProduct") as ArrayList<CtenTagPdList>
        }
    }
}
