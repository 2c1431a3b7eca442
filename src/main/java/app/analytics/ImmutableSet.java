/*
 * Builds immutable sets from an element array, picking an empty, single-element or hash-table
 * form. create hashes elements into an open-addressed table sized by chooseTableSize, compacts the
 * unique elements to the front of the caller's array, and may rebuild with a smaller table when
 * many inputs were duplicates. equals compares by size and containment, with a hash-code shortcut
 * between two table-backed sets.
 */
package app.analytics;

import app.concurrent.ResourceUtils;
import app.text.TextUtil;
import java.util.Arrays;
import java.util.Set;

public abstract class ImmutableSet extends ReadOnlyCollection implements Set {

  public transient ListSource asList;

  private static final double DESIRED_LOAD_FACTOR = 0.7;

  /**
   * At or above this size the doubling loop is skipped and the largest table, 1 << 30, is
   * returned.
   */
  static final int CUTOFF = 751619276;

  // Smallest power of two that keeps the table under the load factor.
  public static int chooseTableSize(int setSize) {
    setSize = Math.max(setSize, 2);

    if (setSize >= CUTOFF) {
      if (setSize >= (1 << 30)) {
        throw new IllegalArgumentException("collection too large");
      }
      return 1 << 30;
    } else {
      // Example: 8 elements start at 4, double to 8 (8 * 0.7 = 5.6 < 8), then to 16 (11.2 >= 8),
      // giving 16.
      int tableSize = Integer.highestOneBit(setSize - 1);
      do {
        tableSize <<= 1;
      } while (tableSize * DESIRED_LOAD_FACTOR < setSize);
      return tableSize;
    }
  }

  public static ImmutableSet create(int n, Object... elements) {
    switch (n) {
      case 0:
        return RegularImmutableSet.EMPTY;

      case 1:
        {
          Object elem = elements[0];
          // getClass throws NullPointerException for a null element.
          elem.getClass();
          return new SingletonImmutableSet(elem);
        }

      default:
        {
          int tableSize = chooseTableSize(n);
          Object[] table = new Object[tableSize];
          int mask = tableSize - 1;
          int hashCode = 0;
          int uniques = 0;

          // Open addressing with linear probing; duplicates are dropped in place.
          for (int i = 0; i < n; i++) {
            Object elem = elements[i];
            if (elem == null) {
              throw new NullPointerException(TextUtil.concat("at index ", i));
            }
            int hash = elem.hashCode();
            for (int j = ResourceUtils.mixHash(hash); ; j++) {
              j &= mask;
              Object value = table[j];
              if (value == null) {
                // The elements array is overwritten in place, so the caller's array ends up
                // holding the unique elements in first-seen order.
                elements[uniques] = elem;
                table[j] = elem;
                hashCode += hash;
                uniques++;
                break;
              } else if (value.equals(elem)) {
                break;
              }
            }
          }
          Arrays.fill(elements, uniques, n, null);

          if (uniques == 1) {
            Object elem = elements[0];
            elem.getClass();
            return new SingletonImmutableSet(elem);
          } else if (chooseTableSize(uniques) < (tableSize / 2)) {
            return create(uniques, elements);
          } else {
            int size = elements.length;
            Object[] uniqueElements =
                (uniques < ((size >> 1) + (size >> 2))) ? Arrays.copyOf(elements, uniques) : elements;
            return new RegularImmutableSet(hashCode, mask, uniques, uniqueElements, table);
          }
        }
    }
  }

  @Override
  public final boolean equals(Object object) {
    boolean isEqual;

    if (object == this) {
      isEqual = true;
    } else {
      if (object instanceof ImmutableSet
          && this instanceof RegularImmutableSet
          && object instanceof RegularImmutableSet
          && this.hashCode() != object.hashCode()) {
        isEqual = false;
      } else {
        isEqual = false;
        if (object instanceof Set) {
          Set set = (Set) object;
          try {
            isEqual = size() == set.size() && containsAll(set);
          } catch (NullPointerException | ClassCastException e) {
          }
        }
      }
    }
    return isEqual;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    for (Object o : this) {
      hash += o != null ? o.hashCode() : 0;
    }
    return hash;
  }
}
