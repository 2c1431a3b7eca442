/*
 * Handles a tap on a product's cart control in the tag product list. The tap leads to one of four
 * outcomes: open a web page, show an option notice, open an age-check page, or post a cart insert
 * request. The constructor captures the adapter, product, view holder, adult flag and pickup flag,
 * and onClick reads them back. It checks login first, then the product's option flag, then its age
 * code. Only when all three pass does it build a JSON body and enqueue the cart call, whose reply
 * ResponseCallback kind 0 turns into the toast prepared here.
 */
package app.shorts.ui2;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import com.dortador.wipoint.data.vo.CtenTagPdList;

import app.barcode.ConfirmDialog;
import app.callbacks.DialogDismissListener;
import app.net.ApiClient;
import app.res.StringIds;
import app.sensor.PrefsStore;

import app.analytics.AnalyticsLogger;
import retrofit2.Call;
import app.camera.ImageUrlBuilder;
import app.util.RandomUtils;

public final class CartClickListener implements View.OnClickListener {
    public final TagProductAdapter adapter;
    public final CtenTagPdList item;
    public final GoodsViewHolder holder;
    public final String adultCertified;
    public final boolean pickUp;

    /**
     * The listener is created per bind, so it holds the product and holder that were current at
     * bind time; isPkup picks both the request code and the success message.
     */
    public CartClickListener(TagProductAdapter productAdapter, CtenTagPdList tagItem, GoodsViewHolder viewHolder, String adltCtfcYn, boolean isPkup) {
        this.adapter = productAdapter;
        this.item = tagItem;
        this.holder = viewHolder;
        this.adultCertified = adltCtfcYn;
        this.pickUp = isPkup;
    }

    @Override
    public final void onClick(View clickedView) {
        TagProductAdapter productAdapter = this.adapter;
        CtenTagPdList tagItem = this.item;
        GoodsViewHolder viewHolder = this.holder;
        String adltCtfcYn = this.adultCertified;
        boolean isPkup = this.pickUp;
        // Kotlin null checks throw before any branch runs if the adapter, item, holder or adult
        // flag is null; isPkup is a primitive and needs no check.
        Intrinsics.checkNotNullParameter(productAdapter, "this$0");
        Intrinsics.checkNotNullParameter(tagItem, "$item");
        Intrinsics.checkNotNullParameter(viewHolder, "this$1");
        Intrinsics.checkNotNullParameter((Object) adltCtfcYn, "$adltCtfcYn");

        // Users who are not logged in get a web page built from path 22, and the return keeps any
        // request from being sent.
        if (!AnalyticsLogger.isLoggedIn()) {
            String link = ImageUrlBuilder.buildUrl(RandomUtils.getPath(22));
            AnalyticsLogger.openLink(productAdapter.context, link);
            return;
        }

        // A product whose option flag is exactly "Y" cannot be added from the list; a two-button
        // dialog is shown, and one button's ProductClickListener receives the holder, item and
        // dialog.
        if (Intrinsics.areEqual(tagItem.getOptPdYn(), "Y")) {
            View itemView = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView.getContext(), "itemView.context");
            final Context context = itemView.getContext();
            final ConfirmDialog cfmDialog = new ConfirmDialog(context, "옵션이 있는 상품입니다.", "상품 상세에서 옵션을 선택해주세요");
            DialogDismissListener dclCancel = new DialogDismissListener(cfmDialog, 11);
            cfmDialog.setConfirmButton(dclCancel, "\uCDE8\uC18C");
            ProductClickListener dclok = new ProductClickListener(viewHolder, tagItem, cfmDialog);
            cfmDialog.setCancelButton(dclok, "\uD655\uC778");
            cfmDialog.show();
            return;
        }

        // Age-restricted products need adult verification first.
        if (Intrinsics.areEqual(tagItem.getBuyLmtAgeCd(), "03") && !Intrinsics.areEqual(adltCtfcYn, "Y")) {
            View itemView = viewHolder.itemView;
            // The condition above also holds when the adult flag is null or any value other than
            // "Y", so only a confirmed "Y" lets an age code "03" product through.
            String link = ImageUrlBuilder.buildUrl(RandomUtils.getPath(1));
            // For product number 1234 the link becomes the built URL followed by
            // "?pdNo=1234&recmYn=Y"; the number is appended without encoding.
            link = link + "?pdNo=" + tagItem.getPdNo() + "&recmYn=Y";
            AnalyticsLogger.openLink(itemView.getContext(), link);
            return;
        }

        // Both preferences fall back to an empty string, so mbMngNo and the channel test still
        // work, with empty values, when nothing is stored.
        String userNo = PrefsStore.getInstance().getString("USER_NO", "");
        String userTy = PrefsStore.getInstance().getString("USER_TY", "");
        JsonObject data = new JsonObject();
        // spbkSeCd is "02" for pickup and "01" otherwise; chnlCd is "02" only when the stored user
        // type equals "40", and the quantity is always sent as "1".
        data.addProperty("spbkSeCd", !isPkup ? "01" : "02");
        String chnlCd = Intrinsics.areEqual(userTy, "40") ? "02" : "01";
        data.addProperty("chnlCd", chnlCd);
        data.addProperty("orMdiaCd", "30");
        data.addProperty("pdNo", tagItem.getPdNo());
        data.addProperty("onldPdNo", tagItem.getOnldPdNo());
        data.addProperty("spbkQy", "1");
        data.addProperty("exhPdNm", tagItem.getExhPdNm());
        data.addProperty("price", tagItem.getPdPrc());
        data.addProperty("onlSclCd", tagItem.getOnlSclCd());
        data.addProperty("brndNm", tagItem.getBrndNm());
        data.addProperty("lsUpdrId", "SCR_UGD_0061");
        data.addProperty("mbMngNo", userNo);

        View itemView = viewHolder.itemView;
        // The success text is resolved now, before the call, and travels to the callback as its
        // payload, so the toast matches the pickup choice made at tap time.
        int msgId = isPkup ? StringIds.shorts_cart_in_pick_up : StringIds.shorts_cart_in;
        String msg = itemView.getContext().getString(msgId);
        Intrinsics.checkNotNullExpressionValue((Object) msg, "if (!isPkup) {\n         \u2026up)\n                    }");

        // The call runs asynchronously; ResponseCallback kind 0 casts its three objects back as
        // adapter, message and holder, so the argument order here must match those casts.
        Call call = ApiClient.apiService.insSpbk(data);
        call.enqueue(new ResponseCallback(productAdapter, msg, viewHolder, 0));
    }
}
