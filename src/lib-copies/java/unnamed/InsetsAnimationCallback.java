/*
 * Keeps a view visually still while the platform animates window insets such as the keyboard.
 * onPrepare records the view's screen Y before the layout change, onStart reads the new Y and
 * translates the view back by the difference, and onEnd clears the translation and forgets the
 * animation. Between these, onProgress passes the current insets and running animation states to
 * the host on each frame. Per-animation state lives in a map that stateFor fills lazily.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {

    /**
     * Keys are the platform animation objects; an entry lives from its first stateFor call until
     * onEnd.
     */
    public final HashMap animations = new HashMap<>();

    /**
     * Reused across onProgress calls and cleared at the start of each one, so its contents are
     * valid only for the current frame; runningAnimations is a read-only view of this same list.
     */
    public ArrayList runningList;

    public List runningAnimations;
    public final InsetsTranslationHelper host;

    public InsetsAnimationCallback(InsetsTranslationHelper host) {
        // 0 is DISPATCH_MODE_STOP, so child views are not sent these callbacks.
        super(0);
        this.host = host;
    }

    public final InsetsAnimationState stateFor(WindowInsetsAnimation windowInsetsAnimation) {
        HashMap hashMap = this.animations;
        InsetsAnimationState state = (InsetsAnimationState) hashMap.get(windowInsetsAnimation);
        if (state == null) {
            state = new InsetsAnimationState(0, null, 0L);
            if (Build.VERSION.SDK_INT >= 30) {
                state.impl = new InsetsAnimationWrapper(windowInsetsAnimation);
            }
            hashMap.put(windowInsetsAnimation, state);
        }
        return state;
    }

    public final void onEnd(WindowInsetsAnimation windowInsetsAnimation) {
        stateFor(windowInsetsAnimation);
        ((View) this.host.view).setTranslationY(0.0f);
        // The stateFor call just before may create a state, and removing it here leaves no entry
        // either way.
        this.animations.remove(windowInsetsAnimation);
    }

    public final void onPrepare(WindowInsetsAnimation windowInsetsAnimation) {
        stateFor(windowInsetsAnimation);
        InsetsTranslationHelper helper = this.host;
        View view = (View) helper.view;
        int[] iArr = (int[]) helper.location;
        view.getLocationOnScreen(iArr);
        helper.startY = iArr[1];
    }

    public final WindowInsets onProgress(WindowInsets windowInsets, List list) {
        ArrayList arrayList = this.runningList;
        if (arrayList == null) {
            ArrayList arrayList2 = new ArrayList(list.size());
            this.runningList = arrayList2;
            this.runningAnimations = Collections.unmodifiableList(arrayList2);
        } else {
            arrayList.clear();
        }
        // Walks the list from the end, so runningList holds the states in reverse order of list.
        for (int size = list.size() - 1; size >= 0; size--) {
            WindowInsetsAnimation animation = (WindowInsetsAnimation) list.get(size);
            InsetsAnimationState state = stateFor(animation);
            float fraction = animation.getFraction();
            state.impl.setFraction(fraction);
            this.runningList.add(state);
        }
        InsetsSnapshot snapshot = InsetsSnapshot.fromPlatform(null, windowInsets);
        this.host.onInsetsProgress(snapshot, this.runningAnimations);
        return snapshot.toPlatform();
    }

    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation windowInsetsAnimation, WindowInsetsAnimation.Bounds bounds) {
        stateFor(windowInsetsAnimation);
        InsetValues lower = InsetValues.fromPlatform(bounds.getLowerBound());
        InsetValues upper = InsetValues.fromPlatform(bounds.getUpperBound());
        InsetsTranslationHelper helper = this.host;
        View view = (View) helper.view;
        int[] iArr = (int[]) helper.location;
        view.getLocationOnScreen(iArr);
        int i = iArr[1];
        // Example: a startY of 800 recorded in onPrepare and a new Y of 500 after layout give
        // offsetY 300, and a translationY of 300 draws the view at 800 again.
        helper.offsetY = helper.startY - i;
        view.setTranslationY((float) helper.offsetY);
        AnimationBoundsFactory.prepare();
        return AnimationBoundsFactory.create(lower.toPlatform(), upper.toPlatform());
    }
}
