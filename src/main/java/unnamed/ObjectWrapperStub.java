/*
 * Binder-side base for the IObjectWrapper interface. The constructor registers this object under
 * the descriptor so same-process lookups find it. asInterface turns any binder into an
 * ObjectWrapper: either the local object or a proxy around the binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ObjectWrapperStub extends Binder implements ObjectWrapper {
    public ObjectWrapperStub() {
        attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    /**
     * Returns null for a null binder. A local object of the right type is returned directly, so no
     * transaction is made.
     */
    public static ObjectWrapper asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        if (iin == null || !(iin instanceof ObjectWrapper)) {
            return new ObjectWrapperProxy(obj);
        }
        return (ObjectWrapper) iin;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // The reply answers descriptor queries.
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
                return true;
            default:
                // Any other code goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
