/*
 * Runs one ProgramLoader.load call with the stored name, context, settings and mode as a Callable,
 * so it can be handed to an executor; kind decides whether a failure is thrown or returned as a
 * result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class LoadTask implements Callable {
   public final Context context;
   public final int kind;
   public final String name;
   public final CropRequest settings;
   public final int mode;

   public LoadTask(final String name, final Context context, final CropRequest settings, final int mode, final int kind) {
      super();
      this.kind = kind;
      this.name = name;
      this.context = context;
      this.settings = settings;
      this.mode = mode;
   }

   @Override
   public final Object call() {
      switch (kind) {
         default:
            try {
               return ProgramLoader.load(this.name, this.context, this.settings, this.mode);
            } catch (final Throwable t) {
               // For any kind other than 0, every Throwable, errors included, becomes a LoadResult
               // built with -3.
               return new LoadResult(-3);
            }
         case 0:
            // Kind 0 has no catch, so anything load throws reaches the caller of call().
            return ProgramLoader.load(this.name, this.context, this.settings, this.mode);

      }
   }
}
