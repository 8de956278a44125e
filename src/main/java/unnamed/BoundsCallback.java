package unnamed;

import android.view.View;

/**
 * The bounds of a list's children along its layout direction, for checking which are visible.
 */
public interface BoundsCallback {
    /** Where the list's content ends. */
    int getRemainingCount();

    int getTopOffset(View child);

    View getChildAt(int index);

    /** Where the list's content starts. */
    int getChildCount();

    int getBottomOffset(View child);
}
