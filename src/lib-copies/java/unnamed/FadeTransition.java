/*
 * Fades views in and out by animating their alpha. captureStartValues records an alpha under the
 * fade key, and onAppear and onDisappear read it back through getTransitionAlpha and pass start
 * and target values to createFadeAnimator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.dranomex.leader.eventreg.R;

public final class FadeTransition extends VisibilityTransition {
    public FadeTransition(int mode) {
        this.mode = mode;
    }
    
    /**
     * Returns null when the start and end alpha match, so no animation runs. Otherwise it sets the
     * start alpha on the view right away so the animation begins there. The same listener goes on
     * both the animator and the transition host.
     */
    public final ObjectAnimator createFadeAnimator(View view, float alpha, float alpha2) {
        if (alpha == alpha2) {
            return null;
        } else {
            ViewUtilsImpl impl = ViewUtilsCompat.impl;
            impl.setViewAlpha(view, alpha);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, ViewUtilsCompat.TRANSLATION_ALPHA, new float[]{alpha2});
            FadeAnimatorListener fadeAnimatorListener = new FadeAnimatorListener(view);
            animator.addListener(fadeAnimatorListener);
            this.getTransitionHost().addListener(fadeAnimatorListener);
            return animator;
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        VisibilityTransition.recordVisibility(transitionValues);
        View view = transitionValues.view;
        // A tagged paused alpha takes precedence. Without it, a visible view (0 is View.VISIBLE)
        // records its current alpha and any other view records 0.
        Float alpha = (Float) view.getTag(R.id.transition_pause_alpha);
        if (alpha == null) {
            if (view.getVisibility() == 0) {
                alpha = ViewUtilsCompat.impl.getViewAlpha(view);
            } else {
                alpha = 0.0F;
            }
        }

        transitionValues.values.put("android:fade:transitionAlpha", alpha);
    }

    @Override
    public final ObjectAnimator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        // With no recorded start value the view fades in from 0 to fully opaque.
        final float startAlpha = getTransitionAlpha(startValues, 0.0F);

        return this.createFadeAnimator(view, startAlpha, 1.0F);
    }

    @Override
    public final ObjectAnimator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        ViewUtilsImpl impl = ViewUtilsCompat.impl;
        float startAlpha = getTransitionAlpha(startValues, 1.0F);
        ObjectAnimator animator = this.createFadeAnimator(view, startAlpha, 0.0F);
        // When no animator is made because the start alpha is already 0, the end alpha (default 1)
        // is applied to the view directly.
        if (animator == null) {
            float endAlpha = getTransitionAlpha( endValues, 1.0F);
            impl.setViewAlpha(view, endAlpha);
        }

        return animator;
    }
    
    /**
     * Returns the default for null transition values or a missing fade key.
     */
    public static float getTransitionAlpha(TransitionValues transitionValues, float defaultValue) {
        if (transitionValues == null) {
            return defaultValue;
        } else {
            Float alpha = (Float)transitionValues.values.get("android:fade:transitionAlpha");
            return alpha != null ? (float)alpha : defaultValue;
        }
    }

    public FadeTransition() {}
}
