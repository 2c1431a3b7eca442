/*
 * Server-side binder base: it registers itself under a descriptor so in-process callers get this
 * object back directly, checks the interface token on incoming calls, and hands each call to the
 * subclass's dispatchTransaction.
 */
package app.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends Binder implements IInterface {
  public ServiceStub(String descriptor) {
    super();
    // attachInterface lets queryLocalInterface return this object for the same descriptor, so
    // local calls skip parceling.
    this.attachInterface(this, descriptor);
    return;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException;

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes up to LAST_CALL_TRANSACTION are calls of this interface; higher ones go to Binder first.
    if (code <= 16777215) {
      // enforceInterface throws SecurityException when the caller's token differs from this
      // descriptor.
      data.enforceInterface(this.getInterfaceDescriptor());
    } else {
      // Binder answers system codes such as ping and interface queries; codes it does not handle
      // still fall through to dispatchTransaction.
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    }
    return this.dispatchTransaction(code, data, reply);
  }
}
