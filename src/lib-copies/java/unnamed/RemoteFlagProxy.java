/*
 * Binder client proxy that asks the remote side, with transaction code 7, whether a flag is on.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteFlagProxy extends BinderProxyBase implements ScanListener {
    public RemoteFlagProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final boolean isEnabled() throws RemoteException {
        final Parcel parcel = this.transactAndRead(this.obtainData(), 7);
        final int value = ParcelHelper.value;
        // Any nonzero int in the reply counts as true. The reply parcel is recycled before the
        // result is returned.
        final boolean enabled = parcel.readInt() != 0;
        parcel.recycle();
        return enabled;
    }
}
