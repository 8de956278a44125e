/*
 * Caches one animator per view: animate looks the view up and creates one through ViewCompat only
 * on the first call.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/**
 * The property animators of views, one per view.
 */
public final class ViewAnimations {
    /**
     * Weak keys let a view's entry go once the view is collected.
     */
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = new WeakHashMap<>();

    private ViewAnimations() {
    }

    public static ViewPropertyAnimatorCompat animate(View view) {
        ViewPropertyAnimatorCompat animator = animatorMap.get(view);
        if (animator == null) {
            animator = ViewCompat.animate(view);
            animatorMap.put(view, animator);
        }
        return animator;
    }
}
