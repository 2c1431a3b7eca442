/*
 * Supplies a boolean flag value: a9_2.Y.get() must return non-null, since getClass() throws
 * NullPointerException otherwise, and then c9_2.b is read through a() and unboxed.
 */
package app.events;

import com.google.android.gms.internal.measurement.a9_2;
import com.google.android.gms.internal.measurement.c9_2;

import java.util.List;

public final class ToggleFlagSupplier implements FlagSupplier {
    public static final ToggleFlagSupplier INSTANCE = new ToggleFlagSupplier();

    @Override
    public Object get() {
        List flags = Flags.all;
        ((c9_2) a9_2.Y.get()).getClass();
        return ((Boolean) c9_2.b.a()).booleanValue();
    }
}
