/*
 * Supplies a String flag value: i8_2.Y.get() must return non-null, since getClass() throws
 * NullPointerException otherwise, and then k8_2.x is read through a() and cast.
 */
package app.events;

import com.google.android.gms.internal.measurement.i8_2;
import com.google.android.gms.internal.measurement.k8_2;

import java.util.List;

public final class AppKeyFlagSupplier implements FlagSupplier {
    public static final AppKeyFlagSupplier INSTANCE = new AppKeyFlagSupplier();

    @Override
    public Object get() {
        List flags = Flags.all;
        ((k8_2) i8_2.Y.get()).getClass();
        return (String) k8_2.x.a();
    }
}
