/*
 * Sets all four edges of a view in one platform call, in the order left, top, right, bottom.
 */
package unnamed;

import android.view.View;

abstract public class ViewBoundsSetter {
    public static void setBounds(final View view, final int left, final int top, final int right, final int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
