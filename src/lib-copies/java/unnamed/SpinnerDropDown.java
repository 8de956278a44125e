/*
 * Declares the contract for a spinner's drop-down popup: callers set its adapter, background,
 * prompt, offsets and width, query its state and selection, and dismiss it, with no behavior given
 * here.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface SpinnerDropDown {
    void dismiss();
    Drawable getBackground();
    int getHorizontalOffset();
    int getSelectedItemPosition();
    abstract CharSequence getTitle();
    boolean isShowing();
    void setAdapter(ListAdapter listAdapter);
    void setBackgroundDrawable(Drawable drawable);
    void setHorizontalOffset(int horizontalOffset);
    void setPromptText(CharSequence charSequence);
    void setSelection(int startPos, int endPos);
    void setVerticalOffset(int verticalOffset);
    void setWidth(int width);
}
