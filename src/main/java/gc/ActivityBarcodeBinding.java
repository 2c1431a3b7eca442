/*
 * Keeps the barcode screen's root LinearLayout and nine child views as final fields, set once by
 * the constructor. The scanner view, the PIN field and its row, the back and light icons, the scan
 * area and three labels are passed in by the caller, and the binding does no lookups. Order
 * matters because neighbouring parameters such as ivBack and ivLight, or tvBarcode, tvPin and
 * tvRegister, share a type and would swap without a compile error.
 */
package gc;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/** The views of activity_barcode that BarcodeActivity keeps. */
public final class ActivityBarcodeBinding {
    public final LinearLayout root;
    public final DecoratedBarcodeView decoratedBarcodeView;
    public final EditText etPinNo;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivLight;
    public final LinearLayout llPinNo;
    public final RelativeLayout rlBarcodeScan;
    public final TextView tvBarcode;
    public final TextView tvPin;
    public final TextView tvRegister;

    public ActivityBarcodeBinding(LinearLayout root, DecoratedBarcodeView decoratedBarcodeView, EditText etPinNo,
            AppCompatImageView ivBack, AppCompatImageView ivLight, LinearLayout llPinNo, RelativeLayout rlBarcodeScan,
            TextView tvBarcode, TextView tvPin, TextView tvRegister) {
        this.root = root;
        this.decoratedBarcodeView = decoratedBarcodeView;
        this.etPinNo = etPinNo;
        this.ivBack = ivBack;
        this.ivLight = ivLight;
        this.llPinNo = llPinNo;
        this.rlBarcodeScan = rlBarcodeScan;
        this.tvBarcode = tvBarcode;
        this.tvPin = tvPin;
        this.tvRegister = tvRegister;
    }
}
