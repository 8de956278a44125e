package unnamed;

import android.widget.FrameLayout;

/**
 * A pager page: the container its fragment is placed in.
 */
public class PageViewHolder {
    public FrameLayout container;
}
