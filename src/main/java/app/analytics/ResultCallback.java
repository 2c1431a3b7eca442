/*
 * Binder callback interface reporting, for an asset URL, whether an operation succeeded.
 */
package app.analytics;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {
  void onResultReady(String assetUrl, boolean success) throws RemoteException;
}
