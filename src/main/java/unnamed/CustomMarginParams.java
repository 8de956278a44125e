/*
 * Margin layout parameters with no extra fields. Its three constructors only forward to the
 * matching ViewGroup.MarginLayoutParams constructors, for inflation, for fixed sizes or for
 * copying.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomMarginParams extends ViewGroup.MarginLayoutParams{
    public CustomMarginParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomMarginParams(int width, int height) {
        super(width, height);
    }

    public CustomMarginParams(ViewGroup.LayoutParams p) {
        super(p);
    }

}
