/*
 * Extends LinearLayout's layout params with an animator, an interpolator and an index for each
 * child; every constructor only forwards to the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class WeightedLayoutParams extends LinearLayout.LayoutParams {
    /**
     * No constructor sets these, so they start as null, null and 0 until assigned.
     */
    public ChildAnimator animator;
    public Interpolator interpolator;
    public int index;

    public WeightedLayoutParams(int width, int height) {
        super(width, height);
    }

    public WeightedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightedLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }

    public WeightedLayoutParams(ViewGroup.MarginLayoutParams params) {
        super(params);
    }

    public WeightedLayoutParams(LinearLayout.LayoutParams params) {
        super(params);
    }
}
