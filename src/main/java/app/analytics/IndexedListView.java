/*
 * Lets AbstractListIterator walk a ListSource: the superclass gets the source's size and the start
 * index, and elementAt reads from the source by position.
 */
package app.analytics;

public final class IndexedListView extends AbstractListIterator
{
    public final ListSource source;

    public IndexedListView(ListSource source, int index)
    {
        super(source.size(), index);
        this.source = source;
    }

    @Override
    public final Object elementAt(int index)
    {
        return source.get(index);
    }
}
