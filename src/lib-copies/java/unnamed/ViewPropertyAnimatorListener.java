/*
 * Animator listener for item animations run by an ItemMoveAnimator. The order of the constructor's
 * arguments picks the mode: animator before view gives mode 0, and view before animator gives mode
 * 1. On end, both modes detach the listener, report the holder finished, remove it from one of the
 * owner's lists and call dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewPropertyAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ViewPropertyAnimator animator;
    public final RecyclerViewHolder holder;
    public final ItemMoveAnimator owner;
    public final View view;


    public ViewPropertyAnimatorListener(ItemMoveAnimator owner, RecyclerViewHolder holder, ViewPropertyAnimator animator, View view) {
        super();
        mode = 0;
        this.owner = owner;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }

    /**
     * Mode 1 restores full opacity on cancel and skips super. Mode 0 falls through to the
     * adapter's empty method.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 1:
                view.setAlpha(1.0F);
                return;
        }
        super.onAnimationCancel(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        final int mode = this.mode;
        final RecyclerViewHolder holder = this.holder;
        final ItemMoveAnimator owner = this.owner;
        final ViewPropertyAnimator animator = this.animator;
        switch (mode) {
            case 0 :{
                // Clearing the listener first keeps this view's reused ViewPropertyAnimator from
                // calling it back on a later animation.
                animator.setListener(null);
                // Full opacity is restored before the holder is reported finished.
                view.setAlpha(1.0F);
                owner.dispatchAnimationFinished(holder);
                // The holder leaves removeAnimations before dispatchFinishedWhenDone runs, so that
                // call sees the list without it. Mode 1 does the same with changeAnimations.
                owner.removeAnimations.remove(holder);
                owner.dispatchFinishedWhenDone();
                return;}
            default:{
                animator.setListener(null);
                owner.dispatchAnimationFinished(holder);
                owner.changeAnimations.remove(holder);
                owner.dispatchFinishedWhenDone();
                return;}
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        final int mode = this.mode;
        final ItemMoveAnimator owner = this.owner;
        switch (mode) {
            case 0:
                // In both modes, start only checks owner for null through getClass().
                owner.getClass();
                return;
            default:
                owner.getClass();
                return;
        }
    }

    public ViewPropertyAnimatorListener(ItemMoveAnimator owner, RecyclerViewHolder holder, View view, ViewPropertyAnimator animator) {
        super();
        mode = 1;
        this.owner = owner;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }
}
