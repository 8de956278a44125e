/*
 * A Runnable that captures a request with its timeout and urgency, then hands them to its owner
 * when run. The owner's prepare is always called before dispatch on the same request.
 */
package unnamed;

public final class DeferredTask implements Runnable {
   public final TaskRequest request;
   public final long timeoutMillis;
   public final boolean urgent;
   public final TaskRunner owner;
   public final int kind;

   public DeferredTask(TaskRunner owner, TaskRequest request, long timeoutMillis, boolean urgent, int kind) {
      this.kind = kind;
      this.request = request;
      this.timeoutMillis = timeoutMillis;
      this.urgent = urgent;
      this.owner = owner;
   }

   @Override
   public final void run() {
      // Both branches run the same two calls, so kind does not change behaviour here.
      switch(this.kind) {
      case 0:
         this.owner.prepare(this.request);
         // The timeout and urgency given to the constructor are passed through unchanged.
         this.owner.dispatch(this.request, this.timeoutMillis, this.urgent);
         break;
      default:
         this.owner.prepare(this.request);
         this.owner.dispatch(this.request, this.timeoutMillis, this.urgent);
      }
   }
}
