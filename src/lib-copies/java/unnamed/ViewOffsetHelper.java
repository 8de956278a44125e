/*
 * Keeps a view shifted vertically by a target offset from its recorded layout top, and pinned
 * horizontally to its recorded layout left.
 */
package unnamed;

import android.view.View;

public final class ViewOffsetHelper {
    public int layoutTop;
    public int layoutLeft;
    public int targetTopOffset;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // Moves the view by the gap between target and current offset. With layoutTop 100, top 110
        // and target 20, the move is 10 and the top ends at 120. Left is moved back to layoutLeft.
        int offset = this.targetTopOffset - (this.view.getTop() - this.layoutTop);
        this.view.offsetTopAndBottom(offset);
        offset = 0 - (this.view.getLeft() - this.layoutLeft);
        this.view.offsetLeftAndRight(offset);
    }

    public final boolean setTopAndBottomOffset(int offset) {
        // When the offset is unchanged it returns false and doesn't touch the view.
        if (this.targetTopOffset != offset) {
            this.targetTopOffset = offset;
            this.applyOffsets();
            return true;
        } else {
            return false;
        }
    }
}
