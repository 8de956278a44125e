package unnamed;

import android.view.View;

/**
 * A swipe-to-dismiss behaviour: the direction it dismisses in, and whether a view may be
 * dismissed.
 */
public abstract class SwipeDismissHost {
    public int swipeDirection;

    public abstract boolean canSwipeDismissView(View view);
}
