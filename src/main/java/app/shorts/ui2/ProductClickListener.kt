/*
 * Click handler for a tagged product. actionType decides what happens. Types 0 and 1 open the
 * product page through TagProductAdapter and log a "short" Firebase Analytics event with the
 * action short_product_click. Any other type opens SubWebActivity at a built URL carrying the
 * product number, then dismisses a dialog. target holds either the adapter or the dialog as Any,
 * and each branch casts it back to the type it expects.
 */
package app.shorts.ui2

import android.content.Context
import android.content.Intent
import android.view.View
import app.barcode.ConfirmDialog
import app.camera.ImageUrlBuilder
import app.util.RandomUtils
import com.google.firebase.analytics.FirebaseAnalytics
import app.callbacks.BaseWebActivity
import com.dortador.wipoint.activity.SubWebActivity
import com.dortador.wipoint.data.vo.CtenTagPdList

/**
 * The constructor is private, so callers must go through the two public constructors. The dialog
 * constructor always passes actionType 2, which reaches the branch that casts target to
 * ConfirmDialog.
 */
class ProductClickListener private constructor(
    private val target: Any,
    private val product: CtenTagPdList,
    private val holder: GoodsViewHolder,
    private val actionType: Int
) : View.OnClickListener {

    constructor(adapter: TagProductAdapter, product: CtenTagPdList, holder: GoodsViewHolder, actionType: Int) :
        this(adapter as Any, product, holder, actionType)

    constructor(holder: GoodsViewHolder, product: CtenTagPdList, dialog: ConfirmDialog) :
        this(dialog, product, holder, 2)

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // This cast matches what the adapter constructor stores. A dialog target here
                // would throw ClassCastException.
                TagProductAdapter.openProductPage(target as TagProductAdapter, product)
                val context = holder.itemView.context
                val bundle = android.os.Bundle().apply {
                    putString("action", "short_product_click")
                    putString("device_type", "Android")
                }
                FirebaseAnalytics.getInstance(context).logEvent("short", bundle)
            }

            1 -> {
                TagProductAdapter.openProductPage(target as TagProductAdapter, product)
                val context = holder.itemView.context
                val bundle = android.os.Bundle().apply {
                    putString("action", "short_product_click")
                    putString("device_type", "Android")
                }
                FirebaseAnalytics.getInstance(context).logEvent("short", bundle)
            }

            else -> {
                val dialog = target as ConfirmDialog
                val context: Context = holder.itemView.context
                // pdNo and recmYn=Y are added as a query string to the built base path; pdNo 123
                // gives base?pdNo=123&recmYn=Y.
                val encryptedUrl = ImageUrlBuilder.build(RandomUtils.path(1)) +
                    "?pdNo=" + product.pdNo + "&recmYn=Y"
                try {
                    Intent(context, SubWebActivity::class.java).apply {
                        putExtra("INTENT_URL_LINK", encryptedUrl)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context?.startActivity(this)
                    }
                    (context as BaseWebActivity).overridePendingTransition(0, 0)
                } catch (e: Exception) {
                    e.message
                    print(e.message)
                }
                // The dismiss sits outside the try, so the dialog closes even if the launch fails.
                dialog.dismiss()
            }
        }
    }
}
