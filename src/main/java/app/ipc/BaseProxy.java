/*
 * Base for Binder proxies. A subclass gets a Parcel from obtainData, writes its arguments, then
 * passes it to transact with the method's code. The descriptor written first must match the one
 * the remote stub enforces.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a Binder interface: each call writes the interface token, then its arguments, and
 * is sent with a transaction code; a remote exception in the reply is rethrown.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public BaseProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Recycles data as well as reply, so callers must not touch data afterwards. No reply values
     * are returned.
     */
    public final void transact(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous, waiting for the reply.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // A RemoteException, such as from a dead remote process, becomes an unchecked
            // exception.
            throw new RuntimeException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
