package app.analytics;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

/**
 * Subclasses supply contains, size, iteration and writeTo. Every mutator below is final and
 * throws, so no subclass can make an instance modifiable.
 */
public abstract class ReadOnlyCollection extends AbstractCollection
    implements Serializable
{
    /**
     * Empty array used by the zero-argument version of {@link
     * ReadOnlyCollection#toArray}.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Returns {@code true} if this collection contains the specified element.
     */
    @Override
    public abstract boolean contains(Object object);

    /**
     * Copies the elements of this collection into the target array starting at the first index.
     */
    abstract int writeTo(Object[] target);

    /** Returns the backing array, or {@code null} if there is none. */
    Object[] getBackingArray()
    {
        // With the default null, toArray always allocates and fills through writeTo instead of
        // copying a range.
        return null;
    }

    /** Start index within the backing array. */
    int getStartIndex()
    {
        // Called only when getBackingArray returns non-null, so a subclass returning an array must
        // override both index methods.
        throw new UnsupportedOperationException();
    }

    /** End index within the backing array. */
    int getEndIndex()
    {
        throw new UnsupportedOperationException();
    }

    // Modification operations

    @Override
    public final boolean add(Object o)
    {
        // Each mutator is final, so no subclass can turn modification back on.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object object)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection c)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray()
    {
        // For an empty collection this returns the shared EMPTY_ARRAY itself, since a zero-length
        // target is already large enough.
        return (Object[]) toArray(EMPTY_ARRAY);
    }

    /**
     * Copies the current contents of this collection into an existing array.
     *
     * @param dst the array to copy elements into if large enough (otherwise a new array is
     *            allocated with the runtime type of this array)
     * @return the array holding the copied elements
     */
    @Override
    public final Object[] toArray(Object[] dst)
    {
        Objects.requireNonNull(dst);
        int size = size();

        if (dst.length < size)
        {
            Object[] internal = getBackingArray();
            if (internal != null)
            {
                // Copies straight from the backing range and keeps the caller's array type, so
                // writeTo is skipped on this path.
                return Arrays.copyOfRange(
                    internal, getStartIndex(), getEndIndex(), dst.getClass());
            }
            if (dst.length != 0)
            {
                // Shrinking to zero first keeps only the runtime type, so the next copy carries
                // over none of the caller's old elements.
                dst = Arrays.copyOf(dst, 0);
            }
            dst = Arrays.copyOf(dst, size);
        }
        else if (dst.length > size)
        {
            // Per the Collection contract, a null right after the last element marks the end when
            // the target is larger.
            dst[size] = null;
        }
        writeTo(dst);
        return dst;
    }
}
