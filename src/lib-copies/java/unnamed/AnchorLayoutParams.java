/*
 * Layout parameters that carry an anchor view id and a mode on top of ViewGroupParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class AnchorLayoutParams extends ViewGroupParams {
    public int anchorId;
    public int mode;

    public AnchorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets the two fields itself, giving anchorId -1 and mode 0. The other
     * three constructors just forward to the matching superclass constructor.
     */
    public AnchorLayoutParams(int width, int height) {
        super(width, height);
        anchorId = -1;
        mode = 0;
    }

    public AnchorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }


    public AnchorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
