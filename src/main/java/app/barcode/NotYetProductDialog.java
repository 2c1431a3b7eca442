/*
 * Shows one product's price, display name and product number in a dialog. The constructor inflates
 * the not-yet layout and checks that its number, price and title text views and its location
 * button exist. It then fills the three texts from the first entry of the product data. No
 * listeners are attached here; the views are reachable through the public binding.
 */
package app.barcode;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortador.wipoint.activity.BarcodeScanActivity;
import com.dortador.wipoint.data.vo.ProductVO;

import java.util.List;
import java.util.regex.Pattern;

import app.binding.DialogBinding;

import app.res.IdRes;
import app.res.LayoutRes;

import androidx.viewbinding.ViewBindings;

public final class NotYetProductDialog extends Dialog {

    /**
     * This field is set only after all four lookups succeed.
     */
    public final DialogBinding binding;

    public NotYetProductDialog(BarcodeScanActivity context, ProductVO product) {
        super(context);
        View root = getLayoutInflater().inflate(LayoutRes.dialog_barcode_product_not_yet, null, false);
        // id of the view being looked up, reported if it is missing
        int id = IdRes.barcode_num;
        TextView numView = (TextView) ViewBindings.findChildViewById(root, id);
        if (numView != null) {
            id = IdRes.barcode_price;
            TextView priceView = (TextView) ViewBindings.findChildViewById(root, id);
            if (priceView != null) {
                id = IdRes.barcode_title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
                if (titleView != null) {
                    id = IdRes.btn_location;
                    Button locationButton = (Button) ViewBindings.findChildViewById(root, id);
                    if (locationButton != null) {
                        this.binding = new DialogBinding((RelativeLayout) root, numView, priceView, titleView, locationButton, 19);
                        setContentView(binding.getRoot());
                        // Only the first entry is displayed. An empty list makes get(0) throw
                        // IndexOutOfBoundsException, and a null list throws NullPointerException,
                        // so the product must carry at least one entry.
                        List<ProductVO.Data> data = product.getData();
                        ProductVO.Data item = data.get(0);
                        // view2 receives the formatted price, view3 the display name and view1 the
                        // product number after a fixed label.
                        TextView textView = (TextView) binding.view2;
                        String pdPrc = item.getPdPrc();
                        // A null price leaves the view showing an empty string rather than the
                        // text "null".
                        String price = "";
                        if (pdPrc != null) {
                            // insert thousands separators
                            Pattern pattern = Pattern.compile("(\\d)(?=(\\d{3})+$)");
                            // The lookahead matches each digit that is followed by a whole number
                            // of three-digit groups up to the end. Each match is replaced by that
                            // digit plus a comma, so "1234567" becomes "1,234,567" and "980" stays
                            // "980".
                            price = pattern.matcher(pdPrc).replaceAll("$1,");
                        }
                        textView.setText(price);
                        ((TextView) binding.view3).setText(item.getExhPdNm());
                        ((TextView) binding.view1).setText("품번: " + item.getPdNo());
                        return;
                    }
                }
            }
        }
        // The id still holds the view whose lookup returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
