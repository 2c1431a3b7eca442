/*
 * Iterates over the character positions of a string value, yielding each index from 0 to length
 * minus one as a number value rather than the characters.
 */
package app.analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringIterator implements Iterator {
  public final StringValue string;
  public int index;

  public StringIterator(StringValue stringValue) {
    this.string = stringValue;
    this.index = 0;
  }

  @Override
  public final boolean hasNext() {
    return this.index < this.string.value.length();
  }

  @Override
  public final Object next() {
    if (this.index >= this.string.value.length()) {
      throw new NoSuchElementException();
    } else {
      int i = this.index;
      this.index = i + 1;
      // The index before the increment is returned: for "ab" the calls give 0, then 1, after which
      // hasNext is false.
      return new NumberValue((double) i);
    }
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
