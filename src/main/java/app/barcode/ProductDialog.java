/*
 * Fills a product detail dialog from the first entry of a ProductVO. The constructor inflates the
 * layout and confirms that all fourteen required child views exist. It then sets the price, name
 * and product number, decides which optional rows and badges are visible, and starts a Glide load
 * of a resized product image. Each visibility is derived from the item's fields: the rating row
 * needs a parseable score of at least 1 and at least 10 reviews, and the viewer row needs a count
 * of at least 10. Each badge needs its flag to equal "Y". The two buttons get no listeners here
 * and are exposed through the public binding.
 */
package app.barcode;

import app.views.ProductDialogBinding;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dortador.wipoint.activity.BarcodeScanActivity;
import com.dortador.wipoint.data.vo.ProductVO;

import java.util.List;
import java.util.Objects;

import app.camera.ImageUrlBuilder;

import app.res.IdRes;
import app.res.LayoutRes;

import kotlin.text.StringsKt;

import app.util.TextFormatter;

import androidx.viewbinding.ViewBindings;

public final class ProductDialog extends Dialog {

    /**
     * This field is set only after every lookup succeeds, and it exposes the buttons and other
     * views to whoever holds the dialog.
     */
    public final ProductDialogBinding binding;

    public ProductDialog(BarcodeScanActivity context, ProductVO product) {
        super(context);
        View root = getLayoutInflater().inflate(LayoutRes.dialog_barcode_product, null, false);
        // id of the view being looked up, reported if it is missing
        int id = IdRes.barcode_avg_star;
        TextView avgStarView = (TextView) ViewBindings.findChildViewById(root, id);
        if (avgStarView != null) {
            id = IdRes.barcode_divider;
            // The divider is looked up as a plain View because only its visibility is ever
            // changed.
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider != null) {
                id = IdRes.barcode_img;
                ImageView productImage = (ImageView) ViewBindings.findChildViewById(root, id);
                if (productImage != null) {
                    id = IdRes.barcode_isApp;
                    RelativeLayout isAppLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                    if (isAppLayout != null) {
                        id = IdRes.barcode_isNew;
                        RelativeLayout isNewLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                        if (isNewLayout != null) {
                            id = IdRes.barcode_num;
                            TextView numView = (TextView) ViewBindings.findChildViewById(root, id);
                            if (numView != null) {
                                id = IdRes.barcode_onlyOnlYn;
                                RelativeLayout onlyOnlYnLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                if (onlyOnlYnLayout != null) {
                                    id = IdRes.barcode_pkupDdcatYn;
                                    RelativeLayout pkupDdcatYnLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                    if (pkupDdcatYnLayout != null) {
                                        id = IdRes.barcode_price;
                                        TextView priceView = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (priceView != null) {
                                            id = IdRes.barcode_star_img;
                                            ImageView starImage = (ImageView) ViewBindings.findChildViewById(root, id);
                                            if (starImage != null) {
                                                id = IdRes.barcode_title;
                                                TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (titleView != null) {
                                                    id = IdRes.barcode_viewers;
                                                    TextView viewersView = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (viewersView != null) {
                                                        id = IdRes.btn_location;
                                                        Button locationButton = (Button) ViewBindings.findChildViewById(root, id);
                                                        if (locationButton != null) {
                                                            id = IdRes.btn_product;
                                                            Button productButton = (Button) ViewBindings.findChildViewById(root, id);
                                                            if (productButton != null) {
                                                                // All fourteen views passed here were null-checked
                                                                // by the enclosing chain, in the same order as the
                                                                // lookups.
                                                                this.binding = new ProductDialogBinding((RelativeLayout) root, avgStarView,
                                                                        divider, productImage, isAppLayout, isNewLayout, numView,
                                                                        onlyOnlYnLayout, pkupDdcatYnLayout, priceView, starImage,
                                                                        titleView, viewersView, locationButton, productButton);
                                                                // This is the same root view handed to the binding.
                                                                setContentView((RelativeLayout) root);
                                                                List<ProductVO.Data> data = product.getData();
                                                                // Only the first entry is shown. An empty data list
                                                                // makes get(0) throw IndexOutOfBoundsException, so
                                                                // callers must pass at least one entry.
                                                                ProductVO.Data item = data.get(0);
                                                                // The price and count strings are handed to
                                                                // TextFormatter as they come from the item.
                                                                priceView.setText(TextFormatter.formatPrice(item.getPdPrc()));
                                                                titleView.setText(item.getExhPdNm());
                                                                numView.setText("품번: " + item.getPdNo());
                                                                // The score and review count are parsed leniently. A
                                                                // null field, or text that is not a valid number
                                                                // such as "4.5점" or a review count of "12.0", leaves
                                                                // the parsed value null.
                                                                String avgStscVal = item.getAvgStscVal();
                                                                Float starScore = null;
                                                                if (avgStscVal != null) {
                                                                    // not a number: no rating shown
                                                                    starScore = StringsKt.toFloatOrNull(avgStscVal);
                                                                }
                                                                String revwCnt = item.getRevwCnt();
                                                                Integer reviewCount = null;
                                                                if (revwCnt != null) {
                                                                    reviewCount = StringsKt.toIntOrNull(revwCnt);
                                                                }
                                                                // The rating row appears only when both values
                                                                // parse, the score is at least 1.0 and there are at
                                                                // least 10 reviews. For example, "4.5" with "12"
                                                                // shows it, while "4.5" with "9", "0.8" with "50",
                                                                // or an unparseable score hides it. The star image
                                                                // and divider follow the same switch. Both branches
                                                                // set visibility explicitly, so the result does not
                                                                // depend on the layout's defaults.
                                                                if (starScore == null || starScore.floatValue() < 1.0f
                                                                        || reviewCount == null || reviewCount.intValue() < 10) {
                                                                    avgStarView.setVisibility(View.GONE);
                                                                    starImage.setVisibility(View.GONE);
                                                                    divider.setVisibility(View.GONE);
                                                                } else {
                                                                    avgStarView.setVisibility(View.VISIBLE);
                                                                    starImage.setVisibility(View.VISIBLE);
                                                                    divider.setVisibility(View.VISIBLE);
                                                                    // The text uses the original score string, not the
                                                                    // parsed Float. For example, "4.50" with "1200"
                                                                    // shows "4.50" followed by formatCount("1200") in
                                                                    // parentheses.
                                                                    avgStarView.setText(item.getAvgStscVal() + "점(" + TextFormatter.formatCount(item.getRevwCnt()) + ")");
                                                                }
                                                                // The viewer row is hidden when the count is absent
                                                                // or below 10. For example, 9 hides it, and 1500
                                                                // shows it with formatCount("1500") and a fixed
                                                                // suffix.
                                                                Integer inct = item.getInct();
                                                                if (inct == null) {
                                                                    viewersView.setVisibility(View.GONE);
                                                                } else if (inct.intValue() < 10) {
                                                                    viewersView.setVisibility(View.GONE);
                                                                } else {
                                                                    viewersView.setVisibility(View.VISIBLE);
                                                                    viewersView.setText(TextFormatter.formatCount(String.valueOf(item.getInct())) + "명 봤어요");
                                                                }
                                                                // Each badge is shown only for an exact,
                                                                // case-sensitive "Y"; null, "N" or "y" all hide it.
                                                                // Objects.equals keeps a null flag from throwing.
                                                                if (Objects.equals(item.getNewPdYn(), "Y")) {
                                                                    isNewLayout.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    isNewLayout.setVisibility(View.GONE);
                                                                }
                                                                if (Objects.equals(item.getPkupDdcatYn(), "Y")) {
                                                                    pkupDdcatYnLayout.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    pkupDdcatYnLayout.setVisibility(View.GONE);
                                                                }
                                                                if (Objects.equals(item.getOnlyOnlYn(), "Y")) {
                                                                    onlyOnlYnLayout.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    onlyOnlYnLayout.setVisibility(View.GONE);
                                                                }
                                                                if (Objects.equals(item.getAppDdcatPdYn(), "Y")) {
                                                                    isAppLayout.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    isAppLayout.setVisibility(View.GONE);
                                                                }
                                                                // Glide.with binds the request to the dialog's
                                                                // context, and into() completes asynchronously, so
                                                                // the image can appear after the dialog is already
                                                                // showing.
                                                                RequestManager requestManager = Glide.with(getContext());
                                                                // A fixed resize-and-quality path is appended to the
                                                                // image URL before ImageUrlBuilder.build. A null URL
                                                                // becomes the text "null" followed by that path.
                                                                // centerCrop fills the image view, cropping any
                                                                // overflow.
                                                                requestManager.load(ImageUrlBuilder.build(product.getData().get(0).getPdImgUrl() + "/dims/resize/200/quality/90")).centerCrop().into(productImage);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id still names the view whose lookup returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
