/*
 * Binder proxy for a list service: updateList writes the list as a typed list into a parcel from
 * obtainParcel and sends it with transact.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class TypedListBinderProxy extends BinderProxyBase implements ParcelableListService {
    @Override
    public final void updateList(List list) throws RemoteException {
        Parcel obtain = obtainParcel();
        obtain.writeTypedList(list);
        transact(obtain);
    }

    public TypedListBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
