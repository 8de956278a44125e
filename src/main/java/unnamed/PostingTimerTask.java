/*
 * A timer task that, on each run, posts a MainThreadTask to its target holder's view pager, so the
 * pager work runs on that view's thread instead of the timer thread. kind picks the holder type
 * and task code: 0 for AdViewHolder, 1 for EventViewHolder, anything else for MenuItemViewHolder.
 */
package unnamed;

import java.util.TimerTask;

public final class PostingTimerTask extends TimerTask {

    public final RecyclerAdapter owner;
    public final ViewHolderBase target;
    public final int kind;

    @Override
    public final void run() {
        // target must match kind, or the cast throws ClassCastException on the timer thread.
        switch (kind) {
            case 0:
                AdViewHolder viewHolderAd = (AdViewHolder) target;
                viewHolderAd.viewPager.post(new MainThreadTask(this, 7, viewHolderAd));
                return;

            case 1:
                EventViewHolder eventHolder = (EventViewHolder) target;
                eventHolder.viewPager.post(new MainThreadTask(this, 8, eventHolder));
                return;

            default:
                MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) target;
                menuItemViewHolder.viewPager.post(new MainThreadTask(this, 16, menuItemViewHolder));
                return;
        }
    }

    public PostingTimerTask(final RecyclerAdapter owner, final ViewHolderBase target, final int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }
}
