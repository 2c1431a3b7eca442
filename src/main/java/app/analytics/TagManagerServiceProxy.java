/*
 * Client proxy that writes each TagManagerService call's arguments into a parcel in a fixed order
 * and sends it with its own transaction code per method.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.ipc.BaseProxy;

public final class TagManagerServiceProxy extends BaseProxy implements TagManagerService {
  public TagManagerServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.tagmanager.internal.ITagManagerService", 2);
  }

  @Override
  public final void logEvent(String origin, Bundle params, String name, long timestampMillis, boolean flag) {
    // Argument order and types must match what the receiving side reads; the boolean travels as
    // the int 1 or 0.
    Parcel data = this.obtainData();
    data.writeString(origin);
    ParcelCompat.writeBundle(data, params);
    data.writeString(name);
    data.writeLong(timestampMillis);
    data.writeInt(flag ? 1 : 0);
    this.transact(data, 101);
  }

  @Override
  public final void loadContainer(String containerId, String environment, String version, ResultCallback callback) {
    Parcel data = this.obtainData();
    data.writeString(containerId);
    data.writeString(environment);
    // The third slot always receives a null string; the version argument is not written.
    data.writeString(null);
    // The callback goes as a binder, so the service can call onResultReady back across processes.
    ParcelCompat.writeBinder(data, callback);
    this.transact(data, 2);
  }

  @Override
  public final void resetContainers() {
    this.transact(this.obtainData(), 102);
  }

  @Override
  public final void stopService() {
    this.transact(this.obtainData(), 3);
  }
}
