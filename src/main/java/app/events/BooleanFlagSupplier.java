/*
 * Supplies a boolean flag value: qa_2.Y.get() must return non-null, since getClass() throws
 * NullPointerException otherwise, and then sa_2.b is read through a() and unboxed.
 */
package app.events;

import com.google.android.gms.internal.measurement.qa_2;
import com.google.android.gms.internal.measurement.sa_2;

import java.util.List;

public final class BooleanFlagSupplier implements FlagSupplier {
    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    @Override
    public Object get() {
        List flags = Flags.all;
        ((sa_2) qa_2.Y.get()).getClass();
        return ((Boolean) sa_2.b.a()).booleanValue();
    }
}
