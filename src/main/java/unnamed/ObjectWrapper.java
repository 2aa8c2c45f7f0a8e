package unnamed;

import android.os.IInterface;

/**
 * The binder interface that ObjectWrapperStub and ObjectWrapperProxy implement.
 */
public interface ObjectWrapper extends IInterface {
}
