/*
 * Animator listener that runs when a fragment transition's animator ends. It releases the
 * animating view from its container, applies the operation's final state only for hide operations,
 * and then ends the animation on the given loader. All five collaborators are fixed at
 * construction and are read only in onAnimationEnd.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final boolean isHideOperation;
    public final FragmentOperation operation;
    public final FragmentAnimationLoader seekableEffect;
    public final View viewToAnimate;

    public FragmentTransitionListener(ViewGroup viewGroup, View view, boolean z, FragmentOperation fragmentOperation, FragmentAnimationLoader fragmentAnimationLoader) {
        this.container = viewGroup;
        this.viewToAnimate = view;
        this.isHideOperation = z;
        this.operation = fragmentOperation;
        this.seekableEffect = fragmentAnimationLoader;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Ends the container's transition hold on the view before any final state is applied to
        // it.
        this.container.endViewTransition(this.viewToAnimate);
        if (this.isHideOperation) {
            View view = this.viewToAnimate;
            ViewStateApplier.applyState(view, this.operation.finalState);
        }
        // Runs on every end, whether the operation hides the view or not, followed by a verbose
        // log when FragmentManager logging is enabled.
        this.seekableEffect.endAnimation();
        if (FragmentManager.isLoggable(2)) {
            Log.v("FragmentManager", "Animator from operation " + this.operation + " has ended.");
        }
    }
}
