/*
 * Builds a plain dialog from the non-search product layout after verifying that its location and
 * product buttons exist. Both buttons are exposed through the public binding. The dialog registers
 * no click handling itself, so any reaction to the buttons has to be attached through that field.
 */
package app.barcode;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import binding.NonSearchProductBinding;

import com.dortador.wipoint.activity.BarcodeScanActivity;

import app.res.IdRes;
import app.res.LayoutRes;

import androidx.viewbinding.ViewBindings;

public final class NonSearchProductDialog extends Dialog {

    /**
     * This field is assigned only on the success path. If a view is missing, the constructor
     * throws first, so every constructed dialog has it set.
     */
    public final NonSearchProductBinding binding;

    public NonSearchProductDialog(BarcodeScanActivity context) {
        super(context);
        View root = getLayoutInflater().inflate(LayoutRes.dialog_barcode_product_non_search, null, false);
        // id of the view being looked up, reported if it is missing
        int id = IdRes.btn_location;
        Button locationButton = (Button) ViewBindings.findChildViewById(root, id);
        if (locationButton != null) {
            id = IdRes.btn_product;
            Button productButton = (Button) ViewBindings.findChildViewById(root, id);
            if (productButton != null) {
                this.binding = new NonSearchProductBinding((RelativeLayout) root, locationButton, productButton, 9);
                RelativeLayout relativeLayout = (RelativeLayout) binding.root;
                setContentView(relativeLayout);
                return;
            }
        }
        // The id still names the button whose lookup failed.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
