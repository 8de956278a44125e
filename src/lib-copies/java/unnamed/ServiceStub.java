/*
 * Abstract Binder base for implementing the remote service interface on the serving side.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceStub extends Binder implements IRemoteService, IInterface {
    public static final int TRANSACTION_OFFSET = 0;
}
