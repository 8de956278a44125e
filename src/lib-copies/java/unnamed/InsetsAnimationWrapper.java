/*
 * Adapts a platform WindowInsetsAnimation to the Transition type. Duration, interpolated progress
 * and fraction updates are all forwarded to the wrapped animation.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class InsetsAnimationWrapper extends Transition {

    public final WindowInsetsAnimation animation;

    public InsetsAnimationWrapper(final WindowInsetsAnimation animation) {
        super(0, null, 0L);
        this.animation = animation;
    }

    @Override
    public final long getDuration() {
        return this.animation.getDurationMillis();
    }

    @Override
    public final float getInterpolatedProgress() {
        return this.animation.getInterpolatedFraction();
    }

    @Override
    public final int getId() {
        // The id reported here is the animation's inset type mask.
        return this.animation.getTypeMask();
    }

    @Override
    public final void setProgress(final float fraction) {
        this.animation.setFraction(fraction);
    }
}
