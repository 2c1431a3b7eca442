/*
 * Hides a single-thread ExecutorService behind the plain Executor interface, so the SDK can only
 * submit tasks and never shut the thread down.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push SDK's executor: one background thread, so its tasks run one after another in the order
 * they are handed in (the start's authentication before the tasks that check its result).
 */
public final class TaskExecutor implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        // Later tasks still run after one throws, because the pool replaces a failed thread.
        thread.execute(task);
    }
}
