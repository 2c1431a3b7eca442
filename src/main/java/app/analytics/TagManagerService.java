/*
 * Binder interface of the tag manager service: loading a container with a result callback, logging
 * events, resetting containers and stopping the service.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IInterface;

public interface TagManagerService extends IInterface {
  public abstract void stopService();

  public abstract void loadContainer(String containerId, String environment, String version, ResultCallback callback);

  public abstract void logEvent(String origin, Bundle params, String name, long timestampMillis, boolean flag);

  public abstract void resetContainers();
}
