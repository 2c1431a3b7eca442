/*
 * Wraps a binder as a proxy for the named barcode scanner interface, handing the base class that
 * name and the value 4.
 */
package app.util;

import android.os.IBinder;

import app.ipc.BaseProxy;

public final class BarcodeScannerProxy extends BaseProxy {
    public BarcodeScannerProxy(IBinder binder) {
        super(binder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScanner", 4);
    }
}
