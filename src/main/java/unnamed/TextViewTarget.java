package unnamed;

import android.widget.TextView;

/**
 * Keeps the TextView typed, alongside the view passed to the base class.
 */
public final class TextViewTarget extends ViewHolderBase {
    public final TextView textView;

    public TextViewTarget(TextView textView) {
        super(textView);
        this.textView = textView;
    }

}
