/*
 * Client-side Binder proxy. transactAndRead sends a filled request parcel under a transaction code
 * and returns the reply parcel, rethrowing any exception the remote side wrote into it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy implements IRemoteService, IInterface {

  public RemoteServiceProxy(IBinder iBinder) {
    this.binder = iBinder;
  }
  
  /**
   * Takes ownership of the request parcel and recycles it in every case. On success the caller
   * owns the returned reply and must recycle it. On a RuntimeException, such as one rethrown by
   * readException, the reply is recycled before the exception propagates.
   */
  public final Parcel transactAndRead(Parcel parcel, int code) throws RemoteException {
    Parcel obtain = Parcel.obtain();
    try {
      // Flag 0 makes this a two-way call that blocks until the reply is filled.
      binder.transact(code, parcel, obtain, 0);
      obtain.readException();
      return obtain;
    } catch (RuntimeException e) {
      obtain.recycle();
      throw e;
    } finally {
      parcel.recycle();
    }
  }
  
  @Override
  public final IBinder asBinder() {
    return binder;
  }
  
  public final IBinder binder;
  
}
