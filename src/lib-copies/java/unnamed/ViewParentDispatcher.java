/*
 * Static helpers that forward nested scrolling events straight to the matching ViewParent methods
 * and return the parent's answer unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public abstract class ViewParentDispatcher {
    /**
     * Returns whether the parent accepts the nested scroll on the given axes.
     */
    public static boolean dispatchStartNestedScroll(ViewParent parent, View child, View target, int nestedScrollAxes) {
        return parent.onStartNestedScroll(child, target, nestedScrollAxes);
    }

    /**
     * The parent records in consumed what it takes from dx and dy, and the caller reads that
     * afterwards.
     */
    public static void dispatchNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed) {
        parent.onNestedPreScroll(target, dx, dy, consumed);
    }

    public static void dispatchNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        parent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public static boolean dispatchNestedFling(ViewParent parent, View target, float velocityX, float velocityY, boolean processed) {
        return parent.onNestedFling(target, velocityX, velocityY, processed);
    }

    /**
     * A true result means the parent consumed the fling before the target.
     */
    public static boolean dispatchNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY) {
        return parent.onNestedPreFling(target, velocityX, velocityY);
    }

    public static void dispatchNestedScrollAccepted(ViewParent parent, View child, View target, int axes) {
        parent.onNestedScrollAccepted(child, target, axes);
    }

    public static void dispatchStopNestedScroll(ViewParent parent, View target) {
        parent.onStopNestedScroll(target);
    }
}
