/*
 * Atomically increments the static value c5_2.j each time it runs, and the single stateless
 * INSTANCE can be reused for every run.
 */
package app.events;

import com.google.android.gms.internal.measurement.c5_2;

public final class CounterIncrementTask implements Runnable {
    public static final CounterIncrementTask INSTANCE = new CounterIncrementTask();

    @Override
    public final void run() {
        c5_2.j.incrementAndGet();
    }
}
