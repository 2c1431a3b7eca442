/*
 * Iterator over exactly one element: hasNext is true until next returns it, and a second next
 * throws NoSuchElementException.
 */
package app.analytics;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

public final class SingleElementIterator extends UnmodifiableIterator {

  public final Object element;
  /**
   * Never reset, so the iterator is single-use.
   */
  public boolean consumed;

  public SingleElementIterator(Object element) {
    super();
    this.element = element;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final Object next() {
    if (consumed) {
      throw new NoSuchElementException();
    }
    consumed = true;
    return element;
  }
}
