/*
 * Read-only list view over the first length slots of an array, with EMPTY as the zero-length
 * instance.
 */
package app.analytics;

import app.logging.IndexChecks;

public final class SingletonList extends ListSource {

  public static final SingletonList EMPTY = new SingletonList(0, new Object[0]);
  public final transient Object[] elements;
  public final transient int length;

  public SingletonList(int length, Object[] elements) {
    this.elements = elements;
    this.length = length;
  }

  @Override
  public final Object get(int index) {
    IndexChecks.checkIndex(index, this.length);
    Object element = this.elements[index];
    // Throws NullPointerException if the slot is null.
    element.getClass();
    return element;
  }

  @Override
  public final int copyInto(Object[] dest) {
    // dest must hold at least length slots from index 0; the number of elements copied is
    // returned.
    System.arraycopy(this.elements, 0, dest, 0, this.length);
    return this.length;
  }

  @Override
  public final int offset() {
    return this.length;
  }

  @Override
  public final int internalOffset() {
    return 0;
  }

  @Override
  public final Object[] internalArray() {
    // Returns the backing array itself, so callers must not modify it.
    return this.elements;
  }

  @Override
  public final int size() {
    return this.length;
  }
}
