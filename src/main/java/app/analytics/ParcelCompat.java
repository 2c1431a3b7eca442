/*
 * Static writers for a transaction's data parcel; the receiving side must read the values in the
 * same order.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Writes the argument forms the service proxies send: a bundle behind a presence flag, and a
 * callback as its binder.
 */
public final class ParcelCompat {
    private ParcelCompat() {}

    public static void writeBundle(Parcel data, Bundle bundle) {
        if (bundle == null) {
            // Flag 0 stands for a null bundle and flag 1 is followed by the bundle, so the reader
            // checks the flag before reading.
            data.writeInt(0);
        } else {
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
        }
    }

    public static void writeBinder(Parcel data, IInterface callback) {
        // A null callback is written as a null binder.
        data.writeStrongBinder(callback == null ? null : callback.asBinder());
    }
}
