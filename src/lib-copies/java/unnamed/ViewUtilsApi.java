/*
 * Sets view bounds, transition visibility, and animation and child matrices through helper calls.
 * Each call is guarded by a static flag that is cleared the first time its helper throws
 * NoSuchMethodError, after which that operation does nothing for the rest of the process. On API
 * 28, visibility bypasses the helper and is written by reflection into View's mViewFlags field.
 * That field is looked up once and cached in the base class's shared fields.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtilsApi extends ViewUtilsBase {
    /**
     * These flags are static and shared by every instance, so one failed call disables that
     * operation everywhere.
     */
    public static boolean leftTopRightBottomAvailable = true;
    public static boolean viewFlagsAvailable = true;
    public static boolean animationMatrixAvailable = true;
    public static boolean childMatrixAvailable = true;

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (leftTopRightBottomAvailable) {
            try {
                ViewBoundsSetter.setLeftTopRightBottom(view, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                leftTopRightBottomAvailable = false;
            }
        }
    }

    @Override
    public void setViewFlags(View view, int visibility) {
        // Only on API 28 is the transition helper skipped in favour of writing the flags field
        // directly.
        if (Build.VERSION.SDK_INT == 28) {
            if (!ViewUtilsBase.viewFlagsFieldFetched) {
                try {
                    ViewUtilsBase.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    ViewUtilsBase.viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                // Marked as fetched even when the lookup fails, so a missing field is searched for
                // only once and viewFlagsField then stays null.
                ViewUtilsBase.viewFlagsFieldFetched = true;
            }
            if (ViewUtilsBase.viewFlagsField != null) {
                try {
                    int fieldValue = ViewUtilsBase.viewFlagsField.getInt(view);
                    // The mask -13 is ~0x0C, which clears the two visibility bits before ORing in
                    // the new value. For example, flags 0x0C with visibility 4 become 0x04.
                    ViewUtilsBase.viewFlagsField.setInt(view, (fieldValue & -13) | visibility);
                } catch (IllegalAccessException ignored) {
                }
            }
        } else if (viewFlagsAvailable) {
            try {
                ViewTransitionHelper.setTransitionVisibility(view, visibility);
            } catch (NoSuchMethodError e) {
                viewFlagsAvailable = false;
            }
        }
    }

    @Override
    public void setAnimationMatrix(View view, Matrix matrix) {
        if (animationMatrixAvailable) {
            try {
                MatrixHelper.setAnimationMatrix(view, matrix);
            } catch (NoSuchMethodError e) {
                animationMatrixAvailable = false;
            }
        }
    }

    @Override
    public void setChildMatrix(ViewGroup view, Matrix matrix) {
        if (childMatrixAvailable) {
            try {
                MatrixHelper.setChildMatrix(view, matrix);
            } catch (NoSuchMethodError e) {
                childMatrixAvailable = false;
            }
        }
    }
}
