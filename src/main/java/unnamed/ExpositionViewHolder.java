/*
 * Keeps one exposition row's views in public fields, which start null since the constructor only
 * passes the row view to ViewHolderBase.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An exposition row of the exposition list.
 */
public final class ExpositionViewHolder extends ViewHolderBase {
    public TextView nameTextView;
    public TextView descriptionTextView;
    public ImageView logoImageView;
    public TextView durationTextView;
    public View requestAccessView;
    public TextView endedTextView;

    public ExpositionViewHolder(View view) {
        super(view);
    }
}
