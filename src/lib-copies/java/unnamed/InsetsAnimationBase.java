/*
 * Holds an inset animation's id, duration and interpolator, plus a raw progress that setProgress
 * updates and getInterpolatedProgress maps through the interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class InsetsAnimationBase {
    public final long duration;
    public final int id;
    public final Interpolator interpolator;
    public float progress;

    public InsetsAnimationBase(int id, Interpolator interpolator, long duration) {
        this.id = id;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public long getDuration() {
        return this.duration;
    }

    public float getInterpolatedProgress() {
        // With no interpolator the progress is returned unchanged, so 0.5 gives 0.5.
        return this.interpolator == null ? this.progress : this.interpolator.getInterpolation(this.progress);
    }

    public int getId() {
        return this.id;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
