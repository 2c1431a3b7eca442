/*
 * Gives each thread a name from a counter kept per factory; owner is stored and never read here.
 */
package pool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the numbered threads of one executor's pool.
 */
public final class PoolThreadFactory implements ThreadFactory {
    public final Object owner;
    private final AtomicInteger count = new AtomicInteger();

    public PoolThreadFactory(Object owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // getAndIncrement is atomic, so concurrent calls never reuse a number: the first thread is
        // pool-thread-0, the next pool-thread-1, and a second factory starts again at 0.
        thread.setName("pool-thread-" + count.getAndIncrement());
        return thread;
    }
}
