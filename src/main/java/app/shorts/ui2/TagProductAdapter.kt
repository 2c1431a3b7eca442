/*
 * Binds the tagged products (CtenTagPdList entries) of a shorts content into goods_item rows. Each
 * bind reads Y flags and sale-status codes from the item and turns them into badges, chips, greyed
 * text and a hidden cart button. It also formats the price, decodes HTML entities in the name, and
 * loads a resized thumbnail with Glide. Taps on the row and the image go to ProductClickListener,
 * and taps on the cart button go to CartClickListener. openProductPage opens a product's page in
 * SubWebActivity by its pdNo.
 */
package app.shorts.ui2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.BaseWebActivity
import app.compare.ItemAdapter
import app.compare.ItemHolder
import app.sensor.PrefsStore
import app.res.LayoutRes
import app.camera.ImageUrlBuilder
import app.util.RandomUtils
import com.bumptech.glide.Glide
import com.dortador.wipoint.activity.SubWebActivity
import com.dortador.wipoint.data.vo.CtenTagPdList
import java.util.Locale

/**
 * 숏츠 콘텐츠 하단 상품 태그 어댑터
 */
class TagProductAdapter(@JvmField val context: Context, @JvmField val items: ArrayList<*>) : ItemAdapter() {
    override fun getItemCount(): Int = items.size
    /**
     * Ids are positions, matching the stable ids enabled in init, so an id follows the position
     * and not the product if the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    init {
        enableStableIds()
    }

    /**
     * CREATE VIEW HOLDER
     *
     * @param parent 뷰그룹
     * @return ItemHolder
     */
    override fun onCreateViewHolder(parent: RecyclerView): ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.goods_item, parent, false)
        return GoodsViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val itemHolder = holder as GoodsViewHolder
        var status: String?
        itemHolder.setIsRecyclable(false)

        // Every element of items must be a CtenTagPdList; because items is ArrayList<*>, any other
        // type throws ClassCastException here.
        val aa = items[position] as CtenTagPdList
        val newPdYn = aa.newPdYn
        var isNew = false
        if ("Y" == newPdYn) {
            isNew = true
        }
        var pickupYn = false
        val pkupDdcatYn = aa.pkupDdcatYn
        if ("Y" == pkupDdcatYn) {
            pickupYn = true
        }
        var onlyOnlYn = false
        val onlinePdYn = aa.onlyOnlYn
        if ("Y" == onlinePdYn) {
            onlyOnlYn = true
        }
        var appYn = false
        val appDdcatPdYn = aa.appDdcatPdYn
        if ("Y" == appDdcatPdYn) {
            appYn = true
        }
        var bestYn = false
        val bestPdYn = aa.bestYn
        if ("Y" == bestPdYn) {
            bestYn = true
        }
        var soldOutYn = false
        val sleStsCd = aa.sleStsCd
        // Sale status 04 or 05 counts as sold out, and only 05 also greys the price, name and unit
        // texts below.
        if ("05" == sleStsCd || "04" == sleStsCd) {
            soldOutYn = true
        }
        var restock = false
        val onlStckQy: String? = aa.onlStckQy
        status = aa.sleStsCd
        // Restock is shown only for status 03 when the online stock parses as an integer below 1,
        // such as "0" or "-2". A null or non-numeric stock such as "" leaves restock false.
        if ("03" == status) {
            if (onlStckQy?.toIntOrNull() != null && Integer.parseInt(aa.onlStckQy) < 1) {
                restock = true
            }
        }
        val pref = PrefsStore.getInstance()
        // The adult flag defaults to an empty string, so an unset flag is treated like anything
        // other than "Y" in the age check below.
        val adultYn: String? = pref.getString("ADLT_CTFC_YN", "")
        // Badges are only turned on and chips only turned off here, never reset; the holder was
        // marked non-recyclable at the start of this method.
        if (bestYn) {
            itemHolder.bestLayout.setVisibility(View.VISIBLE)
        }
        var price: String? = null
        val pdPrc = aa.pdPrc
        if (pdPrc != null) {
            val amount: Any = pdPrc
            // A number is grouped with commas in the ko-KR locale. A string first has every
            // non-digit removed, so "12,900원" becomes 12900 and shows as 12,900. A string with no
            // digits makes parseLong throw.
            price = String.format(
                Locale("ko", "KR"), "%,d",
                if (amount is Number) amount.toLong()
                else java.lang.Long.parseLong(Regex("[^0-9]").replace(pdPrc, ""))
            )
        }
        val title = itemHolder.priceView
        title.setText(price)

        // &amp; is decoded first, so a double-escaped entity such as "&amp;lt;" ends up as "<".
        var name: String? = aa.exhPdNm
        if (name != null) {
            // HTML 엔티티 치환
            name = name.replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "")
                .replace("&hearts;", "♥").replace("\\n", "<br>").replace("&lt!;", "<!")
                .replace(Regex("&quot;|\\n"), "\"").replace(Regex("&middot;|\\n"), "·")
                .replace(Regex("&bull;|\\n"), "•")
                .replace("&nbsp;", " ")
            // This second pass maps the numeric entities for # and ', the curly quotes, × and … to
            // their characters.
            name = name.replace(Regex("&#035;|\\n"), "#").replace(Regex("&#039;|\\n"), "'")
                .replace("&lsquo;", "‘").replace("&rsquo;", "’").replace("&ldquo;", "“")
                .replace("&rdquo;", "”").replace("&times;", "×").replace("&hellip;", "…")
        }
        val name2 = itemHolder.nameView
        name2.setText(name)

        // pdAtchFileUrl must be non-null, because !! throws otherwise. A path without /dims/ gets
        // the resize/100 and quality/90 segments appended, so "/p/1.jpg" becomes
        // "/p/1.jpg/dims/resize/100/quality/90". A path that already has /dims/ is used as is.
        var thumLarL = aa.pdAtchFileUrl!! //썸네일 이미지 경로
        if (!thumLarL.contains("/dims/")) {
            thumLarL += "/dims/resize/100/quality/90"
        }

        val imageView: ImageView = itemHolder.cartButton
        // The restock, sold-out and adult states each hide the cart button with INVISIBLE, so it
        // keeps its space in the row.
        if (restock) {
            itemHolder.restockTag.setVisibility(View.VISIBLE)
            imageView.setVisibility(View.INVISIBLE)
        }
        if (soldOutYn) {
            itemHolder.soldOutTag.setVisibility(View.VISIBLE)
            imageView.setVisibility(View.INVISIBLE)
            if ("05".equals(aa.sleStsCd)) {
                title.setTextColor(Color.parseColor("#c5c8ce"))
                name2.setTextColor(Color.parseColor("#c5c8ce"))
                val unitTextView: TextView = itemHolder.unitView
                unitTextView.setTextColor(Color.parseColor("#c5c8ce"))
            }
        }
        // Buy-limit age code 03 shows the adult tag and hides the cart button unless the stored
        // flag is exactly "Y".
        if ("03" == aa.buyLmtAgeCd && adultYn != "Y") {
            itemHolder.adultTag.setVisibility(View.VISIBLE)
            imageView.setVisibility(View.INVISIBLE)
        }
        if (!isNew) {
            itemHolder.newChip.setVisibility(View.GONE)
        }
        if (!pickupYn) {
            itemHolder.pickupChip.setVisibility(View.GONE)
        }
        if (!onlyOnlYn) {
            itemHolder.onlyChip.setVisibility(View.GONE)
        }
        if (!appYn) {
            itemHolder.appChip.setVisibility(View.GONE)
        }
        // The whole chip row is removed only when all four chips are hidden.
        if (!isNew && !pickupYn && !onlyOnlYn && !appYn) {
            itemHolder.chipLayout.setVisibility(View.GONE)
        }
        //상품 이미지 로드
        Glide.with(itemHolder.itemView)
            .load(ImageUrlBuilder.toImageUrl(thumLarL))
            .centerCrop()
            .into(itemHolder.imageView)

        // The row and the image share one listener class and are told apart by the last argument:
        // 0 for the row and 1 for the image.
        itemHolder.container.setOnClickListener(ProductClickListener(this, aa, itemHolder, 0))
        itemHolder.imageView.setOnClickListener(ProductClickListener(this, aa, itemHolder, 1))
        //장바구니 담기 클릭
        imageView.setOnClickListener(
            CartClickListener(this, aa, itemHolder, adultYn, pickupYn)
        )
    }

    companion object {
        @JvmStatic
        fun openProductPage(adapter: TagProductAdapter, product: CtenTagPdList) {
            // The link is the built base URL with pdNo and recmYn=Y as query parameters.
            val link = ImageUrlBuilder.buildUrl(RandomUtils.randomKey(1)) + "?pdNo=" + product.pdNo +
                    "&recmYn=Y"
            try {
                // The page opens before the cast below, so a context that is not a BaseWebActivity
                // still opens it. The ClassCastException is then caught and printed.
                val intent: Intent = Intent(adapter.context, SubWebActivity::class.java)
                intent.putExtra("INTENT_URL_LINK", link)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (adapter.context != null) {
                    adapter.context.startActivity(intent)
                }
                (adapter.context as BaseWebActivity).overridePendingTransition(0, 0)
            } catch (e: Exception) {
                e.message
                System.out.print(e.message)
            }
        }
    }
}
