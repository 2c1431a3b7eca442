/*
 * Holds entries packed as key, value pairs in one array. The constructor keeps the caller's own
 * array and size as given, checking neither.
 */
package app.util;

/**
 * A read-only map whose keys and values alternate in one array.
 */
public class PackedImmutableMap {
    public final int size;
    public final Object[] keysAndValues;

    public PackedImmutableMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }
}
