/*
 * Acts as the uncaught-exception handler for a WorkerPool thread: it logs the throwable through
 * the pool's error log under the stored thread name, one exception at a time.
 */
package app.events;

public final class ExceptionLogger implements Thread.UncaughtExceptionHandler {

    public final WorkerPool owner;
    public final String threadName;

    public ExceptionLogger(WorkerPool owner, String threadName) {
        this.owner = owner;
        this.threadName = threadName;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        this.owner.log().error.logWithArg(this.threadName, throwable);
    }
}
