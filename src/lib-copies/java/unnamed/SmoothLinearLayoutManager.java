/*
 * A linear layout manager that scrolls to a position through a LinearScroller and reserves extra
 * layout space equal to the host anchor view's size at both ends. The second orientation value,
 * not the one given to the superclass, decides whether width or height is used.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SmoothLinearLayoutManager extends LinearLayoutManager {

    public final ScheduleHost host;

    public final int orientation;

    public SmoothLinearLayoutManager(ScheduleHost host, int layoutOrientation, int orientation) {
        super(layoutOrientation);
        this.host = host;
        this.orientation = orientation;
    }

    @Override
    public final void F0(RecyclerView recyclerView, int position) {
        ScrollTask scroller = new LinearScroller(recyclerView.getContext());
        scroller.targetPosition = position;
        this.G0(scroller);
    }

    @Override
    public final void I0(RecyclerState state, int[] extraSpace) {
        // 0 selects width and any other value selects height, so a 300-pixel-wide anchor with
        // orientation 0 fills extraSpace with {300, 300}.
        if (this.orientation == 0) {
            ScheduleHost scheduleHost = this.host;
            extraSpace[0] = scheduleHost.anchorView.getWidth();
            extraSpace[1] = this.host.anchorView.getWidth();
        } else {
            ScheduleHost scheduleHost = this.host;
            extraSpace[0] = scheduleHost.anchorView.getHeight();
            extraSpace[1] = this.host.anchorView.getHeight();
        }
    }
}
