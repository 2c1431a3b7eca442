/*
 * An ImmutableMap with exactly one entry, held in an array with the key at index 0 and the value
 * at index 1. Lookups and the entry, key and value views all read that array, and size is always
 * 1.
 */
package app.logging;

import java.util.Objects;

import app.analytics.ImmutableMap;

public final class SingletonImmutableMap extends ImmutableMap {

    public final transient Object[] elements;

    @Override
    public final ImmutableMapEntrySet createEntrySet() {
        return new ImmutableMapEntrySet(this, elements, 1);
    }

    @Override
    public final ImmutableKeySet createKeySet() {
        return new ImmutableKeySet(this, new SingletonImmutableList(0, 1, this.elements));
    }

    @Override
    public final SingletonImmutableList createValues() {
        return new SingletonImmutableList(1, 1, this.elements);
    }

    @Override
    public final Object get(Object obj) {
        // A null key never matches. A null stored in either slot makes requireNonNull throw
        // NullPointerException.
        if (obj == null) {
            return null;
        }
        Object key = Objects.requireNonNull(elements[0]);
        if (!key.equals(obj)) {
            return null;
        }
        return Objects.requireNonNull(elements[1]);
    }

    public SingletonImmutableMap(Object[] elements) {
        super(3);
        // The array is kept by reference, so later changes to it by the caller show through the
        // map.
        this.elements = elements;
    }

    @Override
    public final int size() {
        return 1;
    }
}
