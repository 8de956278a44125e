/*
 * Keeps a view's visibility and its parent's layout suppression in step with a running transition
 * animation. The constructor suppresses the parent's layout at once. When the animation ends
 * without a cancel, the view gets finalVisibility and the parent is invalidated, and suppression
 * is lifted on every forward end path. The c and d callbacks lift and restore suppression in the
 * same way, and a cancel sets a flag that stops finalVisibility or visibility 0 from being applied
 * afterwards.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityTransitionListener extends AnimatorListenerAdapter implements u22 {

    public final View view;

    public final boolean suppressLayoutEnabled;

    /**
     * Set only in onAnimationCancel and never reset, so after one cancel no callback changes the
     * view's visibility again.
     */
    public boolean canceled = false;

    public final int finalVisibility;

    public final ViewGroup parent;

    public boolean layoutSuppressed;

    public VisibilityTransitionListener(View view, int i) {
        this.view = view;
        this.finalVisibility = i;
        this.parent = (ViewGroup) view.getParent();
        this.suppressLayoutEnabled = true;
        // suppressLayoutEnabled is set first because suppressLayout checks it; layoutSuppressed
        // starts false, so this call does take effect when a parent exists.
        suppressLayout(true);
    }

    @Override
    public final void a(Transition2 transition) {
        transition.removeListener(this);
    }

    @Override
    public final void f(Transition2 transition) {
    }

    @Override
    public final void c() {
        suppressLayout(false);
        if (!this.canceled) {
            ViewUtilsCompat.setTransitionVisibility(this.view, this.finalVisibility);
        }
    }

    @Override
    public final void d() {
        suppressLayout(true);
        if (!this.canceled) {
            // 0 is View.VISIBLE, so the view is shown while layout is suppressed again.
            ViewUtilsCompat.setTransitionVisibility(this.view, 0);
        }
    }

    @Override
    public final void e(Transition2 transition) {
        transition.removeListener(this);
    }

    @Override
    public final void g(Transition2 transition) {
    }

    @Override
    public final void b(Transition2 transition) {
        throw null;
    }

    /**
     * Acts only when the requested state differs from the recorded one and a parent exists, so
     * repeated calls with the same value reach suppressLayoutCompat once; with a null parent the
     * state is never recorded.
     */
    public final void suppressLayout(boolean z) {
        ViewGroup viewGroup;
        if (this.suppressLayoutEnabled && this.layoutSuppressed != z && (viewGroup = this.parent) != null) {
            this.layoutSuppressed = z;
            BundleUtils2.suppressLayoutCompat(viewGroup, z);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        // The boolean is Android's isReverse flag: only a forward end applies finalVisibility and
        // lifts suppression, and a reversed end does nothing here.
        if (!z) {
            if (!this.canceled) {
                ViewUtilsCompat.setTransitionVisibility(this.view, this.finalVisibility);
                ViewGroup viewGroup = this.parent;
                if (viewGroup != null) {
                    viewGroup.invalidate();
                }
            }
            suppressLayout(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean z) {
        // On a reversed start the view is made visible (0) and the parent is repainted; a forward
        // start does nothing.
        if (z) {
            ViewUtilsCompat.setTransitionVisibility(this.view, 0);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.canceled) {
            ViewUtilsCompat.setTransitionVisibility(this.view, this.finalVisibility);
            ViewGroup viewGroup = this.parent;
            if (viewGroup != null) {
                viewGroup.invalidate();
            }
        }
        // Runs whether or not the animation was cancelled, so the parent's layout is never left
        // suppressed after a normal end callback.
        suppressLayout(false);
    }
}
