/*
 * Implements the ViewUtilsApi operations by calling the matching public View and ViewGroup methods
 * available from API 29 directly.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtilsApi29 extends ViewUtilsApi {
    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Sets all four bounds in one call.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setViewFlags(View view, int visibility) {
        // Changes visibility through the transition-only setter, which skips the side effects of
        // setVisibility.
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void setAnimationMatrix(View view, Matrix matrix) {
        // Converts the given matrix in place from this view's local coordinates to screen
        // coordinates.
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void setChildMatrix(ViewGroup view, Matrix matrix) {
        // Converts the matrix in place from screen coordinates to this group's local coordinates.
        view.transformMatrixToLocal(matrix);
    }
}
