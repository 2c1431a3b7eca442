/*
 * Sends analytics hits to a bound remote service over a Binder transaction and tracks whether that
 * service is connected. The service field is the connection state: disconnect unbinds and clears
 * it, isConnected reads it, and sendHit returns false while it is null. Each successful send calls
 * rescheduleFlush, which starts the hit store and re-arms the flush task with the configured
 * delay.
 */
package app.analytics;

import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BinderProxyBase;
import app.binding.ServiceBinder;
import app.threading.ThreadChecks;
import app.time.TimeSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AnalyticsServiceClient extends AnalyticsBase {

  public final AnnouncementFragment connectionCallback;
  public final FlushTask flushTask;
  public final HitStore hitStore;
  public AnalyticsServiceProxy service;

  public AnalyticsServiceClient(AnalyticsContext context) {
    super(context);
    this.hitStore = new HitStore((TimeSource) context.timeSource, 0);
    this.connectionCallback = new AnnouncementFragment(0, this);
    this.flushTask = new FlushTask(this, context, 2);
  }

  @Override
  public final void onInitialize() {}

  public final void disconnect() {
    ThreadChecks.checkThread();
    checkInitialized();
    // Unbind failures of these two kinds are ignored, so the service field below is still cleared.
    try {
      ServiceBinder.getInstance().unbind(getContext(), this.connectionCallback);
    } catch (IllegalStateException | IllegalArgumentException exception) {
    }
    // Logging happens only when a connection was actually held, so repeated calls log once.
    if (this.service != null) {
      this.service = null;
      ServiceLogger logger = getLogger();
      logger.checkInitialized();
      ThreadChecks.checkThread();
      ServiceHandler handler = (ServiceHandler) logger.handler;
      ThreadChecks.checkThread();
      handler.checkInitialized();
      handler.logMessage("Service disconnected");
    }
  }

  public final boolean isConnected() {
    ThreadChecks.checkThread();
    checkInitialized();
    return this.service != null;
  }

  public final boolean sendHit(HitData hitData) {
    boolean success = false;
    app.base.Preconditions.checkNotNull(hitData);
    ThreadChecks.checkThread();
    checkInitialized();
    BinderProxyBase service = this.service;
    if (service == null) {
      return false;
    }
    // Config is prepared before the endpoint flag is read, and secure hits go to the secure
    // endpoint.
    prepareConfig();
    String endpoint =
        hitData.secure
            ? (String) ConfigFlags.SECURE_ENDPOINT.get()
            : (String) ConfigFlags.ENDPOINT.get();
    List properties = Collections.emptyList();
    try {
      Map params = hitData.params;
      long hitTimestamp = hitData.hitTime;
      // The parcel carries the params map, hit time, endpoint, then an always-empty typed list, as
      // transaction code 1; Parcel fields are read by position, so this order must not change.
      Parcel parcel = service.obtainParcel();
      parcel.writeMap(params);
      parcel.writeLong(hitTimestamp);
      parcel.writeString(endpoint);
      parcel.writeTypedList(properties);
      service.transact(parcel, 1);
      success = true;
      // This is reached only when transact did not throw; a RemoteException leaves success false
      // and skips rescheduling.
      rescheduleFlush();
    } catch (RemoteException exception) {
      logMessage("Failed to send hits to AnalyticsService");
    }
    return success;
  }

  public final void rescheduleFlush() {
    this.hitStore.start();
    prepareConfig();
    long flushInterval = (Long) ConfigFlags.FLUSH_DELAY.get();
    this.flushTask.schedule(flushInterval);
  }
}
