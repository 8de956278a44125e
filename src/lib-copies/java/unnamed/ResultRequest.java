/*
 * Callback tied to a ServiceClient that forwards outcomes to the client's connectionCallbacks.
 * deliverResult passes the given status through, while complete always reports Status.SUCCESS and
 * returns true.
 */
package unnamed;

import android.os.Bundle;

public final class ResultRequest extends BaseCallback {
  
  public ResultRequest(ServiceClient owner, int requestId, Bundle bundle) {
    super(owner, requestId, bundle);
    this.owner = owner;
  }
  
  @Override
  public final void deliverResult(Status status) {
    this.owner.connectionCallbacks.onResult(status);
    System.currentTimeMillis();
  }
  
  @Override
  public final boolean complete() {
    this.owner.connectionCallbacks.onResult(Status.SUCCESS);
    return true;
  }
  
  public final ServiceClient owner;

}
