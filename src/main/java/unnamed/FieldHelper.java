/*
 * Reads one calendar item style once, through the static createStyle factory, and keeps the
 * results in final fields for drawing code to use. The constructor is private, so createStyle is
 * the only way to build one.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.resources.MaterialResources;

/**
 * The look of one kind of calendar cell (a day, the selected day, a year, ...), read from its
 * style: insets, fill, text and stroke colours, and stroke width.
 */
public final class FieldHelper {
    public final Rect insets;
    public final ColorStateList backgroundColor;
    public final ColorStateList textColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;

    private FieldHelper(Rect insets, ColorStateList backgroundColor, ColorStateList textColor,
                        ColorStateList strokeColor, int strokeWidth) {
        this.insets = insets;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    /**
     * itemStyle is a style resource id; any inset or stroke width the style leaves unset falls
     * back to 0.
     */
    public static FieldHelper createStyle(Context context, int itemStyle) {
        TypedArray a = context.obtainStyledAttributes(itemStyle, R.styleable.MaterialCalendarItem);
        // The insets are pixel offsets, truncated from the style's dimensions; a style with no
        // insets gives Rect(0, 0, 0, 0).
        Rect insets = new Rect(
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0),
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0),
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0),
                a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0));
        ColorStateList backgroundColor = MaterialResources.getColorStateList(context, a, R.styleable.MaterialCalendarItem_itemFillColor);
        ColorStateList textColor = MaterialResources.getColorStateList(context, a, R.styleable.MaterialCalendarItem_itemTextColor);
        ColorStateList strokeColor = MaterialResources.getColorStateList(context, a, R.styleable.MaterialCalendarItem_itemStrokeColor);
        // Unlike the insets, getDimensionPixelSize rounds and keeps any nonzero width at least one
        // pixel, so a thin stroke never drops to 0.
        int strokeWidth = a.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
        // The TypedArray is recycled only after every value has been copied out, because it must
        // not be read after recycle.
        a.recycle();
        return new FieldHelper(insets, backgroundColor, textColor, strokeColor, strokeWidth);
    }
}
