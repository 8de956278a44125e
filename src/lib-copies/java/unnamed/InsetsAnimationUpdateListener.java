/*
 * Drives a window-insets animation frame by frame. Each animator update stores the raw fraction in
 * the callback's impl and reads back the interpolated progress. It then builds a
 * WindowInsetsCompat in which only the inset types selected by typeMask are moved between
 * startInsets and endInsets. The result is dispatched to the view with this single callback.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;

public final class InsetsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InsetsAnimationCallback callback;
    public final int typeMask;
    public final View view;
    public final WindowInsetsCompat startInsets;
    public final WindowInsetsCompat endInsets;

    public InsetsAnimationUpdateListener(InsetsAnimationCallback callback, WindowInsetsCompat startInsets, WindowInsetsCompat endInsets, int typeMask, View view) {
        this.callback = callback;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        InsetsAnimationCallback insetsAnimationCallback = this.callback;
        InsetsAnimationImpl impl = insetsAnimationCallback.impl;
        impl.setProgress(animatedFraction);
        float interpolatedProgress = impl.getInterpolatedProgress();
        PathInterpolator interpolator = InsetsCompatHelper.interpolator;
        WindowInsetsCompat startInsets = this.startInsets;
        WindowInsetsCompat endInsets = this.endInsets;
        int typeMask = this.typeMask;
        View view = this.view;
        // Picks the builder by SDK level: ValueAppender on 30 and above, BindingSetApi29 on 29,
        // and BindingSetBase below that. Each one is seeded with startInsets.
        BindingSet builder = Build.VERSION.SDK_INT >= 30 ? new ValueAppender(startInsets) : Build.VERSION.SDK_INT >= 29 ? new BindingSetApi29(startInsets) : new BindingSetBase(startInsets);
        // Interpolate only the inset types selected by the mask; the others keep their start values.
        for (int i = 1; i <= 256; i <<= 1) {
            if ((typeMask & i) == 0) {
                builder.setInsets(i, startInsets.a.f(i));
            } else {
                Insets f = startInsets.a.f(i);
                Insets f2 = endInsets.a.f(i);
                // For each side, the value passed with f to e is (1 - progress) * (start - end) +
                // 0.5, truncated to int. For example, start top 100, end top 0 and progress 0.25
                // give 75.5, which becomes 75. At progress 1 every side gives 0.
                builder.setInsets(i, WindowInsetsCompat.e(f, (int) ((((1.0f - interpolatedProgress) * ((float) (f.left - f2.left))) + 0.5)), (int) ((((1.0f - interpolatedProgress) * ((float) (f.top - f2.top))) + 0.5)), (int) ((((1.0f - interpolatedProgress) * ((float) (f.right - f2.right))) + 0.5)), (int) ((((1.0f - interpolatedProgress) * ((float) (f.bottom - f2.bottom))) + 0.5))));
            }
        }
        WindowInsetsCompat insets = builder.build();
        // The singleton list limits the dispatch to this listener's own callback.
        InsetsCompatHelper.dispatch(view, insets, Collections.singletonList(insetsAnimationCallback));
    }
}
