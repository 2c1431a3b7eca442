/*
 * Growable Object array with a size count; append goes through ensureCapacity, which clones the
 * array first whenever copyOnWrite is set.
 */
package app.util;

import java.util.Arrays;

public abstract class ObjectBuffer {
    public Object[] elements;
    public boolean copyOnWrite;
    public int size;

    public ObjectBuffer() {
        this.elements = (Object[])new Object[4];
    }

    public final void append(Object element) {
        // throws NullPointerException on a null element
        element.getClass();

        this.ensureCapacity(this.size + 1);
        Object[] tmp = this.elements;
        int idx = this.size;
        this.size = idx + 1;
        tmp[idx] = element;
    }

    public final void ensureCapacity(int capacity) {
        int old_capacity = this.elements.length;
        if(old_capacity >= capacity) {
            if(!this.copyOnWrite) {
                return;
            }
            this.elements = (Object[])this.elements.clone();
        }
        else {
            // Grows by half plus one, so 4 becomes 7; if still short, jumps to the power of two at
            // or above capacity, e.g. capacity 20 gives highestOneBit(19) doubled, 32.
            int new_capacity = old_capacity + (old_capacity >> 1) + 1;
            if(new_capacity < capacity) {
                int highest_bit = Integer.highestOneBit(capacity - 1);
                new_capacity = highest_bit + highest_bit;
            }

            // Overflow to a negative size is capped at Integer.MAX_VALUE.
            new_capacity = new_capacity < 0 ? 0x7FFFFFFF : new_capacity;
            this.elements = Arrays.copyOf(this.elements, new_capacity);
        }
        this.copyOnWrite = false;
    }
}
