/*
 * Supplies a boolean flag value: j8_2.Y.get() must return non-null, since getClass() throws
 * NullPointerException otherwise, and then l8_2.a is read through a() and unboxed.
 */
package app.events;

import com.google.android.gms.internal.measurement.j8_2;
import com.google.android.gms.internal.measurement.l8_2;

import java.util.List;

public final class ConsentFlagSupplier implements FlagSupplier {
    public static final ConsentFlagSupplier INSTANCE = new ConsentFlagSupplier();

    @Override
    public Object get() {
        List flags = Flags.all;
        ((l8_2) j8_2.Y.get()).getClass();
        return ((Boolean) l8_2.a.a()).booleanValue();
    }
}
