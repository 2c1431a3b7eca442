/*
 * Client-side binder proxy for the analytics service interface, built on the shared proxy base
 * class.
 */
package app.analytics;

import android.os.IBinder;

import app.ipc.BaseProxy;

public final class AnalyticsServiceProxy extends BaseProxy {
  public AnalyticsServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.analytics.internal.IAnalyticsService", 2);
  }
}
