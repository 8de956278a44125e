/*
 * A Callable that runs one remote query on the owner's host. Each branch first makes the host
 * connect, then checks the API object before querying with the three string arguments. Kind 0 and
 * 1 call queryFirst, and every other kind calls queryAll.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RemoteCallTask implements Callable {
   public final int kind;
   public final String arg1;
   public final String arg2;
   public final String arg3;
   public final RemoteOwner owner;

   public RemoteCallTask(RemoteOwner owner, String arg1, String arg2, String arg3, int kind) {
      this.kind = kind;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
      this.owner = owner;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0:
         // The connection must be set up before host.api is read, since the api field is read only
         // after this call.
         this.owner.host.ensureConnected();
         RemoteApi api = this.owner.host.api;
         Validations.requireApi(api);
         return api.queryFirst(this.arg1, this.arg2, this.arg3);
      case 1:
         this.owner.host.ensureConnected();
         api = this.owner.host.api;
         Validations.requireApi(api);
         return api.queryFirst(this.arg1, this.arg2, this.arg3);
      // Kind 2 and the default branch are the same, so any value other than 0 or 1 returns
      // queryAll.
      case 2:
         this.owner.host.ensureConnected();
         api = this.owner.host.api;
         Validations.requireApi(api);
         return api.queryAll(this.arg1, this.arg2, this.arg3);
      default:
         this.owner.host.ensureConnected();
         api = this.owner.host.api;
         Validations.requireApi(api);
         return api.queryAll(this.arg1, this.arg2, this.arg3);
      }
   }
}
