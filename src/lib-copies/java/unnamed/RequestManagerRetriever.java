/*
 * Picks the ListHost that a load is tied to for a given context. Main-thread calls with an
 * activity get a ListHost from the tracker, bound to that activity's lifecycle and fragment
 * manager. Calls from other threads, calls with an Application, and contexts that unwrap to
 * neither all share one application-wide ListHost that is created lazily.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class RequestManagerRetriever implements Handler.Callback {
  public static final SettingsValueProvider factory = new SettingsValueProvider(3);

  public volatile ListHost applicationManager;

  public final TaggedHolder tracker = new TaggedHolder(RequestManagerRetriever.factory);

  /**
   * FrameAwaiter is chosen only when both BitmapConfigState flags are set; otherwise a
   * VariantHandler built with 19 is used.
   */
  public final FrameWaitStrategy frameWaiter =
      BitmapConfigState.hardwareSupported && BitmapConfigState.hardwareBlocked
          ? new FrameAwaiter()
          : new VariantHandler(19);


  public static Activity findActivity(Context context) {
    if (context instanceof Activity) {
      return (Activity) context;
    } else if (context instanceof ContextWrapper) {
      return findActivity(((ContextWrapper) context).getBaseContext());
    } else {
      return null;
    }
  }

  public final ListHost fromActivity(final AppActivityBase activity) {
    // Off the main thread the activity's lifecycle is not used, and the load binds to the
    // application context instead.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      return fromContext(activity.getApplicationContext());
    } else {
      if (activity.isDestroyed()) {
        cn1.n("You cannot start a load for a destroyed activity");
        return null;
      }
      mi0 fm = activity.getSupportFragmentManager();
      ActivityLifecycle lifecycle = activity.lifecycle;

      this.frameWaiter.track(activity);
      Activity destroyedActivity = findActivity(activity);
      // The activity counts as visible unless unwrapping finds an activity that is finishing. A
      // context with no activity behind it also counts as visible.
      boolean isActivityVisible = destroyedActivity == null || !destroyedActivity.isFinishing();

      ListHost i = this.tracker
          .obtain(
                  activity,
                  com.bumptech.glide.a.a(activity.getApplicationContext()),
                  lifecycle,
                  fm,
                  isActivityVisible);
      return i;
    }
  }

  public final ListHost fromContext(Context context) {
    if (context == null) {
      cn1.n("You cannot start a load on a null Context");
      return null;
    } else if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
      if (context instanceof AppActivityBase) {
        return fromActivity((AppActivityBase) context);
      }

      // A wrapper is unwrapped one level per call, but only when its base context has an
      // application context.
      if (context instanceof ContextWrapper
          && ((ContextWrapper) context).getBaseContext().getApplicationContext() != null) {
        return fromContext(((ContextWrapper) context).getBaseContext());
      }
    }

    // This is double-checked locking. The volatile field lets the unlocked read see a fully built
    // manager, and the second check stops two threads that both saw null from creating two
    // managers.
    if (this.applicationManager == null) {
      synchronized (this) {
        if (this.applicationManager == null) {
          com.bumptech.glide.a glide =
                  com.bumptech.glide.a.a(context.getApplicationContext());
          this.applicationManager =
                  new ListHost(glide, new ManagerLifecycle(11), new ManagerTreeNode(21), context.getApplicationContext());
        }
      }
    }

    return this.applicationManager;
  }

  @Override
  public final boolean handleMessage(Message message) {
    return false;
  }
}
