/*
 * Base class for motion helpers on one view. The constructor reads the standard decelerate easing
 * and three durations from the view's context theme attributes, passing a default value to
 * Appender for each.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import com.dranomex.leader.eventreg.R;

public abstract class MotionTransitionHelper {
    /**
     * The only field that is not final, and the constructor leaves it unset.
     */
    public MotionAnimator animator;
    public final TimeInterpolator easingInterpolator;
    public final int mediumDurationMs;
    public final int shortDuration2Ms;
    public final int shortDuration3Ms;
    public final View view;

    public MotionTransitionHelper(View view) {
        this.view = view;
        Context context = view.getContext();
        this.easingInterpolator = Appender.resolveInterpolator(context, R.attr.motionEasingStandardDecelerateInterpolator, BezierInterpolators.create(0.0f, 0.0f, 0.0f, 1.0f));
        // The defaults passed are 300 for the medium duration, 150 for short 3 and 100 for short
        // 2, in milliseconds.
        this.mediumDurationMs = Appender.resolveDuration(context, R.attr.motionDurationMedium2, 300);
        this.shortDuration3Ms = Appender.resolveDuration(context, R.attr.motionDurationShort3, 150);
        this.shortDuration2Ms = Appender.resolveDuration(context, R.attr.motionDurationShort2, 100);
    }
}
