/*
 * Wraps one activity lifecycle callback as an event and, when notifyLifecycle runs, forwards it to
 * the activity-info listener reached through the owner's analytics holder. The constructor records
 * the owner, the activity and an integer type. notifyLifecycle later picks the callback from that
 * type: 0 started, 1 resumed, 2 paused, 3 stopped, and any other value destroyed. The listener is
 * looked up at dispatch time, not at construction.
 */
package unnamed;

import android.app.Activity;

public final class ActivityLifecycleEvent extends AbstractLifecycleEvent {
    public final int eventType;
    public final Activity activity;
    public final ActivityOwner owner;

    public ActivityLifecycleEvent(ActivityOwner owner, Activity activity, int eventType) {
        // owner must be non-null and its analytics object must be an AnalyticsHolder; otherwise
        // this call throws before any field is set.
        super((AnalyticsHolder) owner.analytics, true);
        this.eventType = eventType;
        // Every branch stores the same two values, so eventType only has an effect in
        // notifyLifecycle.
        switch (eventType) {
            case 1:
                this.activity = activity;
                this.owner = owner;
                break;
            case 2:
                this.activity = activity;
                this.owner = owner;
                break;
            case 3:
                this.activity = activity;
                this.owner = owner;
                break;
            case 4:
                this.activity = activity;
                this.owner = owner;
                break;
            default:
                this.activity = activity;
                this.owner = owner;
                break;
        }
    }

    @Override
    public final void notifyLifecycle() {
        switch (eventType) {
            case 0:
                // Each case reads the listener again from owner.analytics and checks it with
                // Preconditions2.checkNotNull before use. It then passes the wrapped activity
                // together with the inherited bundle.
                ActivityInfoListener activityInfo = ((AnalyticsHolder) owner.analytics).activityInfoListener;
                Preconditions2.checkNotNull(activityInfo);
                activityInfo.onActivityStartedByScionActivityInfo(ActivityWrapper.wrap(activity), bundle);
                return;
            case 1:
                ActivityInfoListener activityInfo2 = ((AnalyticsHolder) owner.analytics).activityInfoListener;
                Preconditions2.checkNotNull(activityInfo2);
                activityInfo2.onActivityResumedByScionActivityInfo(ActivityWrapper.wrap(activity), bundle);
                return;
            case 2:
                ActivityInfoListener activityInfo3 = ((AnalyticsHolder) owner.analytics).activityInfoListener;
                Preconditions2.checkNotNull(activityInfo3);
                activityInfo3.onActivityPausedByScionActivityInfo(ActivityWrapper.wrap(activity), bundle);
                return;
            case 3:
                ActivityInfoListener activityInfo4 = ((AnalyticsHolder) owner.analytics).activityInfoListener;
                Preconditions2.checkNotNull(activityInfo4);
                activityInfo4.onActivityStoppedByScionActivityInfo(ActivityWrapper.wrap(activity), bundle);
                return;
            // Type 4 lands here, and so does any unexpected value, which is therefore reported as
            // a destroy.
            default:
                ActivityInfoListener activityInfo5 = ((AnalyticsHolder) owner.analytics).activityInfoListener;
                Preconditions2.checkNotNull(activityInfo5);
                activityInfo5.onActivityDestroyedByScionActivityInfo(ActivityWrapper.wrap(activity), bundle);
                return;
        }
    }
}
