/*
 * On each scroll, decides whether a FastScroller needs a vertical bar and a horizontal bar. For
 * each bar that is needed, it computes the thumb position and size from the RecyclerView's scroll
 * offset and range. The state is set to 0 when neither bar is needed, and to 1 when one is needed
 * and the state was 0 or 1.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollbarVisibilityListener extends ScrollListener {
    public final FastScroller scrollbar;

    public ScrollbarVisibilityListener(final FastScroller scrollbar) {
        this.scrollbar = scrollbar;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        final int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
        final int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        final FastScroller scrollbar = this.scrollbar;
        final int minRange = scrollbar.scrollbarMinimumRange;
        final int computeVerticalScrollRange = scrollbar.recyclerView.computeVerticalScrollRange();
        final int height = scrollbar.recyclerViewHeight;
        // A bar is needed only when the content exceeds the view and the view is at least the
        // minimum range. With a range of 3000 and a height of 1000 the excess is 2000, so the
        // vertical bar shows if 1000 >= minRange.
        scrollbar.needVerticalScrollbar = (computeVerticalScrollRange - height > 0 && height >= minRange);
        final int computeHorizontalScrollRange = scrollbar.recyclerView.computeHorizontalScrollRange();
        final int width = scrollbar.recyclerViewWidth;
        scrollbar.needHorizontalScrollbar = (computeHorizontalScrollRange - width > 0 && width >= minRange);
        final boolean needVertical = scrollbar.needVerticalScrollbar;
        if (!needVertical && !scrollbar.needHorizontalScrollbar) {
            if (scrollbar.state != 0) {
                scrollbar.setState(0);
            }
        } else {
            if (needVertical) {
                final float heightF = (float)height;
                // Maps the middle of the visible window onto the view height. With height 1000,
                // offset 500 and range 4000: 1000 * (500 + 500) / 4000 = 250.
                scrollbar.verticalThumbCenterY = (int)(heightF * (computeVerticalScrollOffset + heightF / 2.0f) / computeVerticalScrollRange);
                // Thumb length is height squared over range, capped at the height. The same
                // numbers give 1000000 / 4000 = 250.
                scrollbar.verticalThumbHeight = Math.min(height, height * height / computeVerticalScrollRange);
            }
            if (scrollbar.needHorizontalScrollbar) {
                final float widthF = (float)width;
                scrollbar.horizontalThumbCenterX = (int)(widthF * (computeHorizontalScrollOffset + widthF / 2.0f) / computeHorizontalScrollRange);
                scrollbar.horizontalThumbWidth = Math.min(width, width * width / computeHorizontalScrollRange);
            }
            final int state = scrollbar.state;
            // States other than 0 and 1 are left unchanged.
            if (state != 0 && state != 1) {
                return;
            }
            scrollbar.setState(1);
        }
    }
}
