/*
 * Mutable timing state: a last timestamp, a rate starting at 60.0, and a lock object.
 */
package app.analytics;

public final class DispatchState {
  public long lastTimestamp;
  public double minuteRate;
  public final Object lock;

  public DispatchState() {
    this.lock = new Object();
    this.minuteRate = 60.0;
  }
}
