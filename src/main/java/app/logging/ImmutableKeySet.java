package app.logging;

import java.util.Iterator;

import app.analytics.ImmutableMap;

/**
 * Set of a map's keys: lookups go to the map, iteration and copying go to the list of its keys.
 */
@SuppressWarnings("serial")
public final class ImmutableKeySet<E> extends ImmutableSet<E> {
    public final transient ImmutableMap<E, ?> map;
    public final transient ImmutableCollection<E> list;

    /**
     * The size comes from the map, so the list has to hold exactly the map's keys.
     */
    public ImmutableKeySet(ImmutableMap<E, ?> map, RangeList<E> list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final boolean contains(Object object) {
        // A key mapped to a null value counts as absent, since membership is only a null check on
        // the lookup.
        return map.get(object) != null;
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final Iterator<E> iterator() {
        // Iteration order follows the list, not the map.
        return list.listIterator(0);
    }


    @Override
    public final int copyIntoArray(Object[] dst) {
        return list.copyIntoArray(dst);
    }
}
