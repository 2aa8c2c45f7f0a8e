/*
 * ObjectWrapper for a binder that has no local implementation; it only holds the binder and hands
 * it back.
 */
package unnamed;

import android.os.IBinder;

class ObjectWrapperProxy implements ObjectWrapper {
    private IBinder remote;

    ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return this.remote;
    }
}
