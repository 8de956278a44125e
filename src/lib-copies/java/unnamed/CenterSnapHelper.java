/*
 * Keeps a RecyclerView snapped so that the child closest to the middle of the laid-out area ends
 * up centered. attachToRecyclerView installs the shared scrollListener and this object as the
 * fling listener, then snaps once at once. snapToTarget asks findSnapView for the child nearest
 * the middle, turns that child into an x/y offset with calculateDistanceToFinalSnap, and scrolls
 * by it through the RecyclerView. The two orientation helpers are cached in fields and rebuilt
 * whenever they were made for a different layout manager.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends FlingListener {

    public RecyclerView recyclerView;
    public OrientationHelperCompat verticalHelper;
    public OrientationHelperCompat horizontalHelper;

    /**
     * Returns the child's midpoint minus the container's midpoint, each made from a start value
     * plus half a size: e(view) + c(view)/2 minus k() + l()/2. With e=100, c=40, k=0 and l=300
     * this gives 120 - 150 = -30. Integer division drops the remainder, so a size of 41 halves to
     * 20.
     */
    public static int distanceToCenter(View view, OrientationHelper orientationHelper) {
        int childCenter;
        int containerCenter;
        int childStart = orientationHelper.e(view);
        int childSize = orientationHelper.c(view);
        int containerStart = orientationHelper.k();
        int containerSize = orientationHelper.l();
        // Despite its name, this holds the midpoint k() + l()/2, and it is used as the container
        // center.
        int containerEnd = containerStart + (containerSize / 2);

        childCenter = childStart + (childSize / 2);
        containerCenter = containerEnd;

        return childCenter - containerCenter;
    }

    /**
     * Scans every child from u(0) to u(v()-1) and keeps the one whose midpoint has the smallest
     * absolute offset from the container midpoint. The comparison is strict, so on a tie the
     * earlier child wins. It returns null when v() is 0.
     */
    public static View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.v();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        int absDistanceToCenter;
        int containerCenter;
        // Starting at Integer.MAX_VALUE guarantees that the first child is taken as the initial
        // candidate.
        int closest = Integer.MAX_VALUE;

        int containerStart = orientationHelper.k();
        int containerSize = orientationHelper.l();
        int containerEnd = containerStart + (containerSize / 2);
        containerCenter = containerEnd;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.u(i);
            int childStart = orientationHelper.e(child);
            int childSize = orientationHelper.c(child);
            int childCenter = ((childSize / 2) + childStart) - containerCenter;
            absDistanceToCenter = Math.abs(childCenter);

            if (absDistanceToCenter < closest) {
                closest = absDistanceToCenter;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * Does nothing when given the view it already holds. Otherwise it unhooks the old view first:
     * it removes scrollListener from that view's s0 list, if there is one, and clears its fling
     * listener.
     */
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                RecyclerView recyclerView2 = this.recyclerView;
                SnapScrollListener onScrollListener = scrollListener;
                if (recyclerView2.s0 != null) {
                    recyclerView2.s0.remove(onScrollListener);
                }
                this.recyclerView.setOnFlingListener(null);
            }
            this.recyclerView = recyclerView;
            if (this.recyclerView != null) {
                if (this.recyclerView.getOnFlingListener() != null) {
                    // If another fling listener is already set, it warns and returns. The field
                    // then points at the new view, but no listener has been added to it.
                    ErrorHelper.warn("An instance of OnFlingListener already set.");
                    return;
                }
                RecyclerView recyclerView3 = this.recyclerView;
                recyclerView3.j(scrollListener);
                this.recyclerView.setOnFlingListener(this);
                new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
                // Snaps right away, so a list that is attached while off-center gets aligned
                // without waiting for a scroll.
                snapToTarget();
            }
        }
    }

    /**
     * Returns {x, y}. Index 0 is filled through the horizontal helper only when d() is true, and
     * index 1 through the vertical helper only when e() is true. An axis that fails its check
     * stays 0.
     */
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int i;
        int[] out = new int[2];
        if (layoutManager.d()) {
            OrientationHelper horizontalHelper2 = getHorizontalHelper(layoutManager);
            int distanceToCenter = distanceToCenter(view, horizontalHelper2);
            i = distanceToCenter;
        } else {
            i = 0;
        }
        out[0] = i;
        if (layoutManager.e()) {
            OrientationHelper verticalHelper2 = getVerticalHelper(layoutManager);
            int distanceToCenter2 = distanceToCenter(view, verticalHelper2);
            out[1] = distanceToCenter2;
        } else {
            out[1] = 0;
        }
        return out;
    }

    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // e() is checked before d(), so when both are true the vertical helper decides the snap
        // view. When both are false the result is null.
        if (layoutManager.e()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }
        if (layoutManager.d()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilds the helper when none exists yet or when its b field refers to a different
        // layout manager. This means that swapping layout managers never reuses stale
        // measurements.
        if (this.horizontalHelper == null || ((OrientationHelper) horizontalHelper).b != layoutManager) {
            this.horizontalHelper = new OrientationHelperCompat(layoutManager, 0);
        }
        return this.horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null || ((OrientationHelper) verticalHelper).b != layoutManager) {
            this.verticalHelper = new OrientationHelperCompat(layoutManager, 1);
        }
        return this.verticalHelper;
    }

    /**
     * Quietly returns at each missing piece: no view, no layout manager, or no snap view.
     */
    public final void snapToTarget() {
        int[] snapDistance;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                View snapView = findSnapView(layoutManager);
                if (snapView != null) {
                    snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
                    // Hands the offsets to l0 only when at least one axis is nonzero, so an
                    // already centered child triggers no scroll call.
                    if (snapDistance[0] != 0 || snapDistance[1] != 0) {
                        recyclerView.l0(snapDistance[0], snapDistance[1], false);
                    }
                }
            }
        }
    }

    /**
     * This is initialized when the object is built, before any method can run, so
     * attachToRecyclerView always has a listener to add or remove.
     */
    public final SnapScrollListener scrollListener = new SnapScrollListener(this);
}
