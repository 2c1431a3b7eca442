/*
 * Presents the entries of a PackedImmutableMap as a read-only list. It reads the map's interleaved
 * key and value array directly, and its size is the map's entry count.
 */
package app.util;

import com.google.common.base.Preconditions;

import java.util.AbstractMap;

public final class MapEntryList extends BaseImmutableList {
    public final PackedImmutableMap source;

    public MapEntryList(PackedImmutableMap map) {
        this.source = map;
    }

    @Override
    public final Object get(int index) {
        PackedImmutableMap map = this.source;
        // Throws IndexOutOfBoundsException for an index below 0 or at or past the entry count.
        Preconditions.checkElementIndex(index, map.size);
        // Keys and values are stored alternately in one array.
        int offset = index + index;
        Object key = map.keysAndValues[offset];
        // These getClass calls throw NullPointerException if a key or value slot holds null.
        key.getClass();
        Object value = map.keysAndValues[offset + 1];
        value.getClass();
        // Builds a new entry on every call; index 2, for example, reads slots 4 and 5.
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public final int size() {
        return this.source.size;
    }
}
