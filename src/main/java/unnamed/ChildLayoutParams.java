/*
 * Layout params that carry two per-child values, an expanded flag and a span size, which start as
 * false and 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChildLayoutParams extends ViewGroup.LayoutParams {
    public boolean expanded;
    public int spanSize;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }

    public ChildLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
}
