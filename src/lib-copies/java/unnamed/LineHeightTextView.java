/*
 * Text view that also reads a line height from a text appearance style when that appearance is
 * applied, and sets it only if a non-negative size is found. resolveDimensionPixelSize walks the
 * given attribute indices in order and returns the first non-negative pixel size. It follows theme
 * references when a value points at an attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dranomex.leader.eventreg.R;

public final class LineHeightTextView extends AppCompatTextView {
    /**
     * Returns -1 when iArr is empty or no index yields a size; e.g. with indices 1 then 2, if
     * index 1 gives -1 then index 2 is tried, and if that is also -1 the result is -1.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... iArr) {
        TypedValue typedValue;
        int length = iArr.length;
        int i = 0;
        int i2 = -1;
        while (i < length && i2 < 0) {
            int i3 = iArr[i];
            typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, so data holds a theme attribute id that is
            // resolved against the current theme.
            if (typedArray.getValue(i3, typedValue) && typedValue.type == 2) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[] { typedValue.data });
                i2 = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                i2 = typedArray.getDimensionPixelSize(i3, -1);
            }
            i++;
        }
        return i2;
    }

    @Override
    public void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        if (AttributeReader.getBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, CN_StyleableAttributes.LINE_HEIGHT);
            int resolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            if (resolveDimensionPixelSize >= 0) {
                setLineHeight(resolveDimensionPixelSize);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
