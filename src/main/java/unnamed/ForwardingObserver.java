/*
 * Observer adapter that sends errors on to a wrapped Observer; onError is the only callback
 * overridden here.
 */
package unnamed;

public final class ForwardingObserver extends BaseObserver {
   public final Observer delegate;

   public ForwardingObserver(Observer delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void onError(Throwable error) {
      this.delegate.onError(error);
   }
}
