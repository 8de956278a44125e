/*
 * ImageButton that remembers the visibility last requested through setVisibility, separately from
 * changes applied internally.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class UserVisibilityImageButton extends ImageButton {
    public int userVisibility;

    /**
     * Always applies the visibility; only calls with userVisible true update the remembered value
     * that getUserSetVisibility returns.
     */
    public final void setVisibilityInternal(int visibility, boolean userVisible) {
        super.setVisibility(visibility);
        if (userVisible) {
            this.userVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return this.userVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility, true);
    }

    public UserVisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
