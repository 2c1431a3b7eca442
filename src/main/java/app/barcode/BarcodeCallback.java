package app.barcode;

/** Marks the screen that takes a typed barcode from BarcodeDirectDialog (BarcodeScanActivity). */
public interface BarcodeCallback {
}
