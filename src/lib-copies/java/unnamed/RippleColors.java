/*
 * Derives ripple ColorStateLists from a base color list by reading its colors for the selected,
 * focused and pressed states and doubling their alpha. Also warns about a transparent default
 * color on older SDKs, and tests state arrays for a combination of values.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public abstract class RippleColors {
    public static final String TAG;
    public static final int[] ENABLED_PRESSED_STATE = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_focused};
    public static final int[] SELECTED_PRESSED_STATE = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = {android.R.attr.state_selected};

    static {
        Class<RippleColors> cls = RippleColors.class;
        TAG = cls.getSimpleName();
    }

    public static ColorStateList createRippleColor(ColorStateList colorStateList) {
        // ColorStateList takes the first matching state set, so selected wins over focused, and
        // StateSet.NOTHING catches every other state with the pressed color; the selected entry
        // reads the input at selected plus pressed.
        return new ColorStateList(new int[][]{SELECTED_STATE, FOCUSED_STATE, StateSet.NOTHING}, new int[]{getColorForStateAlpha(colorStateList, SELECTED_PRESSED_STATE), getColorForStateAlpha(colorStateList, FOCUSED_STATE), getColorForStateAlpha(colorStateList, PRESSED_STATE)});
    }

    public static int getColorForStateAlpha(ColorStateList colorStateList, int[] iArr) {
        // A null list yields color 0, and the alpha passed on is min(0 * 2, 255) = 0; otherwise
        // alpha is doubled and capped, e.g. 100 becomes 200 and 150 becomes 255.
        int colorForState = colorStateList != null ? colorStateList.getColorForState(iArr, colorStateList.getDefaultColor()) : 0;
        return ColorUtil.setAlpha(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    public static ColorStateList ensureNonTransparent(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return ColorStateList.valueOf(0);
        }
        int i = Build.VERSION.SDK_INT;
        // Only logs a warning, and the list is returned unchanged either way; the check applies on
        // SDK 27 and below when the default color is fully transparent but the enabled plus
        // pressed color is not.
        if (i <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return colorStateList;
    }

    public static boolean hasEnabledFocusState(int[] iArr) {
        boolean z = false;
        boolean z2 = false;
        for (int i : iArr) {
            // True only when the array holds 16842910 and at least one of the other three values;
            // order is ignored, and an empty array gives false.
            if (i == 16842910) {
                z = true;
            } else if (i == 16842908 || i == 16842919 || i == 16843623) {
                z2 = true;
            }
        }
        return z && z2;
    }
}
