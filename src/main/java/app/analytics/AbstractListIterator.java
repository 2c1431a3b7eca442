package app.analytics;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class AbstractListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {
  public final int size;
  public int cursor;

  /**
   * Creates a new iterator with the given size and position. For example, a list iterator with a
   * size of 10 can be made to traverse the entire list first-to-last using {@code position = 0} or
   * last-to-first using {@code position = 10}.
   */
  public AbstractListIterator(int size, int position) {
    super();
    // position must lie in 0..size inclusive, or the check throws.
    Preconditions.checkPositionIndex(position, size);
    this.size = size;
    this.cursor = position;
  }

  // Not supported: always throws.
  @Override
  public final void add(E e) {
    unsupportedAdd(e);
    // Never reached, because unsupportedAdd always throws.
    throw null;
  }

  public final void unsupportedAdd(Object o) {
    throw new UnsupportedOperationException();
  }

  public final void unsupportedSet(Object o) {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the element with the specified index. This method is called by
   * {@link #next()} and {@link #previous()}.
   */
  public abstract E elementAt(int index);

  @Override
  public final boolean hasNext() {
    return cursor < size;
  }

  @Override
  public final boolean hasPrevious() {
    return cursor > 0;
  }

  @Override
  public final E next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Returns the element at cursor, then moves the cursor past it.
    return elementAt(cursor++);
  }

  @Override
  public final int nextIndex() {
    return cursor;
  }

  @Override
  public final E previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    // Decrements first, so previous right after next returns the same element. Example: size 3,
    // cursor 3 reads elementAt(2) and leaves cursor at 2.
    return elementAt(--cursor);
  }

  @Override
  public final int previousIndex() {
    // At cursor 0 this returns -1, as ListIterator requires.
    return cursor - 1;
  }

  // Not supported: always throws.
  @Override
  public final void set(E e) {
    unsupportedSet(e);
    throw null;
  }
}
