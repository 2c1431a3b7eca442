package app.logging;

import app.util.Preconditions;

/**
 * List view over every second element of an array, starting at the given offset.
 * Null elements are rejected when read.
 */
@SuppressWarnings("serial")
public final class RangeList<E> extends ImmutableCollection<E> {

    public final transient Object[] elements;

    public final transient int length;

    public final transient int offset;

    /**
     * Reads use only every second slot from offset, so elements needs at least offset + 2 * length
     * - 1 entries.
     */
    public RangeList(int offset, int length, Object[] elements) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final E get(int key) {
        // key must be in 0 to length - 1, and that bound is checked before the array is touched.
        Preconditions.checkElementIndex(key, length);
        // Index key reads slot 2 * key + offset, so offset 1 with key 2 reads elements[5].
        Object element = elements[key + key + offset];
        // throws on a null element
        element.getClass();
        return (E) element;
    }

    @Override
    public final int size() {
        return length;
    }
}
