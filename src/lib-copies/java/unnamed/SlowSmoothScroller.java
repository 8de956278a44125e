/*
 * A smooth scroller that moves a target view to the spot a CenterSnapHelper computes for it. The
 * time is scaled by screen density and capped. When the computed time is positive, the scroller
 * fills the action's fields with the two distances and that time.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class SlowSmoothScroller extends ax0 {
    public final CenterSnapHelper snapHelper;

    public SlowSmoothScroller(CenterSnapHelper snapHelper, Context context) {
        super(context);
        this.snapHelper = snapHelper;
    }

    @Override
    public final float d(DisplayMetrics metrics) {
        // Returns 100 divided by the screen density, so at 400 dpi the value is 0.25.
        return 100.0F / metrics.densityDpi;
    }

    @Override
    public final int e(int distance) {
        // Whatever the base computes is capped at 100.
        return Math.min(100, super.e(distance));
    }

    @Override
    public final void h(View targetView, mj1 action) {
        CenterSnapHelper snapHelper = this.snapHelper;
        int[] distances = snapHelper.calculateDistanceToFinalSnap(snapHelper.recyclerView.getLayoutManager(), targetView);
        int dx = distances[0];
        int dy = distances[1];
        // Uses the larger of the two absolute distances; because e is capped at 100, time is at
        // most ceil(100 / 0.3356) = 298.
        int time = (int)Math.ceil(e(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
        // A zero time leaves the action untouched.
        if(time > 0) {
            action.a = dx;
            action.b = dy;
            action.c = time;
            action.e = j;
            action.f = true;
        }
    }
}
