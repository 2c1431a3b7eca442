/*
 * Supplies a long flag value: i8_2.Y.get() must return non-null, since getClass() throws
 * NullPointerException otherwise, and then k8_2.s is read through a() and unboxed.
 */
package app.events;

import com.google.android.gms.internal.measurement.i8_2;
import com.google.android.gms.internal.measurement.k8_2;

import java.util.List;

public final class LongFlagSupplier implements FlagSupplier {
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public Object get() {
        List flags = Flags.all;
        ((k8_2) i8_2.Y.get()).getClass();
        return ((Long) k8_2.s.a()).longValue();
    }
}
