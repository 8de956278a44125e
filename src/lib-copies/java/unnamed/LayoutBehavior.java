/*
 * Base class of default callbacks for a child view of a CoordinatorLayout, covering touch, measure
 * and layout, nested scrolling, inset dodging, saved state and dependencies between views. Nearly
 * every default does nothing: the boolean methods return false and the void methods are empty, so
 * a subclass overrides only the callbacks it needs. The only default with an effect is
 * onNestedPreScroll, and onSaveState returns an empty state object instead of null.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class LayoutBehavior {
    public void onAttachedToLayoutParams(ChildLayoutParams params) {
    }

    public void onDetachedFromLayoutParams(CoordinatorLayout layout, View child) {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout layout, View child, MotionEvent event) {
        return false;
    }

    public boolean onTouchEvent(CoordinatorLayout layout, View child, MotionEvent event) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout layout, View child, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout layout, View child, int widthSpec, int widthUsed, int heightSpec) {
        return false;
    }

    public boolean onStartNestedScroll(CoordinatorLayout layout, View child, View directTarget, View target, int axes, int type) {
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout layout, View child, View target, int type) {
    }

    public void onNestedScroll(CoordinatorLayout layout, View child, View target, int dx, int dy, int[] consumed, int type) {
    }

    /**
     * Adds the unconsumed x and y amounts to consumed[0] and consumed[1], so consumed must have at
     * least two entries. Example: consumed {0, 0}, dxUnconsumed 3 and dyUnconsumed 4 give {3, 4}.
     */
    public void onNestedPreScroll(CoordinatorLayout layout, View child, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        consumed[0] += dxUnconsumed;
        consumed[1] += dyUnconsumed;
    }

    public boolean onRequestChildRectangle(CoordinatorLayout layout, View child, Rect rectangle, boolean immediate) {
        return false;
    }

    public boolean getInsetDodgeRect(Rect rect, View child) {
        return false;
    }

    public void onRestoreState(View child, Parcelable state) {
    }

    public Parcelable onSaveState(View child) {
        // Returns the framework's shared empty saved state rather than null.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean canScrollChild(View child) {
        return false;
    }

    public boolean isDependentView(View child, View dependency) {
        return false;
    }

    public boolean onDependentViewChanged(CoordinatorLayout layout, View child, View dependency) {
        return false;
    }

    public void resetState() {
    }
}
