package app.analytics;

import com.google.android.gms.common.util.Clock;

/**
 * Starts with a 60.0 second interval and a lastFetchTime of 0 until a fetch sets it.
 */
public final class FetchThrottle {
  // The current fetch interval.
  public double fetchIntervalSeconds = 60.0;

  // Time when the last fetch occurred.
  public long lastFetchTime;

  public final Clock clock;

  // Lock object for the mutable state of the instance.
  public final Object lock = new Object();

  public FetchThrottle(Clock clock)
  {
    this.clock = clock;
  }

}
