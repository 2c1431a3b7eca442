/*
 * Keeps one process-wide monitor whose background thread is started once, on the first
 * getInstance, and can be woken through monitorLock. wakeIfIdle throttles those wake-ups using
 * lastSeen.
 */
package app.analytics;

import android.content.Context;

import app.identity.ClientInfo;
import app.tasks.TaskRunnable;

public final class SessionMonitor {

  public final TaskRunnable idleCallback;
  public volatile ClientInfo info;
  public volatile long lastSeen;
  public volatile boolean enabled;
  public final Object monitorLock;
  public final Thread thread;
  public final Context appContext;
  public static SessionMonitor instance;
  public static final Object INSTANCE_LOCK = new Object();
  public volatile long lastUpdated;

  public SessionMonitor(Context context) {
    this.enabled = true;
    this.monitorLock = new Object();
    this.idleCallback = new TaskRunnable(22, this);
    Context applicationContext;
    // A null context is tolerated and leaves appContext null.
    if (context != null) {
      applicationContext = context.getApplicationContext();
    } else {
      applicationContext = null;
    }

    this.appContext = applicationContext;
    this.lastSeen = System.currentTimeMillis();
    this.thread = new Thread(new androidx.activity.h_2(23, this));
  }

  /**
   * Double-checked creation: only the first caller's context is used, and later contexts are
   * ignored.
   */
  public static SessionMonitor getInstance(Context context) {
    if (instance == null) {
      Object lock = INSTANCE_LOCK;
      synchronized (lock) {
        if (instance == null) {
          instance = new SessionMonitor(context);
          instance.thread.start();
        }
      }
    }

    return instance;
  }

  // Wakes the monitor thread at most once every 30 seconds.
  public final void wakeIfIdle() {
    // Example: with lastSeen at 1000 ms, a call at 31001 ms notifies and resets lastSeen, while
    // one at 30000 ms does nothing.
    if (System.currentTimeMillis() - this.lastSeen > 30000L) {
      Object lock = this.monitorLock;
      synchronized (lock) {
        lock.notify();
      }

      this.lastSeen = System.currentTimeMillis();
    }
  }
}
