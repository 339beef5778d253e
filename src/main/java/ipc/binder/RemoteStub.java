/*
 * Server side of a Binder interface. The stub attaches itself under its descriptor, so a
 * same-process queryLocalInterface returns it directly. onTransact checks each incoming call
 * before handing it to handleTransaction, which subclasses override.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

    public RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions, handled by Binder first. User codes must
        // carry this descriptor's token, else enforceInterface throws.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            // A system code that Binder does not handle also falls through to handleTransaction.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }

    /**
     * By default every code is reported as unhandled by returning false.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
