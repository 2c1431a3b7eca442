/*
 * Holds a single-thread scheduled executor, wrapped so callers cannot reconfigure it, plus the
 * future of the pending scheduled task, null until one is set.
 */
package app.analytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledExecutorHolder {

  public final ScheduledExecutorService executor;
  public ScheduledFuture future;

  public ScheduledExecutorHolder() {
    this.executor = Executors.unconfigurableScheduledExecutorService(
        Executors.newScheduledThreadPool(1));
    this.future = null;
  }
}
