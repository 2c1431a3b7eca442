/*
 * Each thread that reads this gets its own new Random on first access, so threads do not share one
 * generator through it.
 */
package locals;

import java.util.Random;

/**
 * A ThreadLocal whose value in each thread starts as a new Random. The index tells its users apart.
 */
public final class IndexedThreadLocal extends ThreadLocal<Object> {
    public final int index;

    public IndexedThreadLocal(int index) {
        this.index = index;
    }

    @Override
    protected Object initialValue() {
        return new Random();
    }
}
