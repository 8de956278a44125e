/*
 * Animator callback for a VisitorsFragment: when the animation finishes it hides the filter group
 * and makes the filter menu item visible again, if one exists.
 */
package unnamed;

import android.animation.Animator;
import android.view.MenuItem;
import android.view.View;

public final class HideAnimatorListener implements Animator.AnimatorListener {
    public final VisitorsFragment fragment;

    public HideAnimatorListener(VisitorsFragment visitorsFragment) {
        this.fragment = visitorsFragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android animators call onAnimationEnd after a cancel as well, so the group is hidden
        // even when the animation is cancelled.
        this.fragment.filterGroup.setVisibility(View.GONE);
        MenuItem filterMenuItem = this.fragment.filterMenuItem;
        if (filterMenuItem != null) {
            filterMenuItem.setVisible(true);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
