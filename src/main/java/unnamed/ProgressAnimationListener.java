/*
 * Passes each animation frame's value, cast to Float so the animator must produce floats, together
 * with the offset fixed at construction to the owner's update method.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final float offset;
    public final AnimatedView owner;
    public ProgressAnimationListener(AnimatedView owner, float offset) {
        this.owner = owner;
        this.offset = offset;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.update((Float) animation.getAnimatedValue(), offset);
    }
}
