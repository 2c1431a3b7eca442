/*
 * Builds ordinalMap, an int array sized to the length of j7_2._values$1(), holding 1, 2 and 3 at
 * indexes 1, 2 and 10. Each store catches NoSuchFieldError.
 */
package app.shorts.ui;

import com.google.android.gms.internal.measurement.j7_2;

public abstract class EnumMappings {
    public static final int[] ordinalMap;

    static {
        int[] mapping = new int[j7_2._values$1().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[10] = 3;
        } catch (NoSuchFieldError e) {
        }
        ordinalMap = mapping;
    }
}
