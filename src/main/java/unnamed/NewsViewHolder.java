/*
 * Holds a news row's views, set after construction because the constructor only passes the view
 * up, plus the callback that NewsClickListener calls with the adapter position.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A news row; callback opens the news.
 */
public final class NewsViewHolder extends ViewHolderBase {
    public CallbackDispatcher2 callback;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public ImageView imageView;
    public TextView dateTextView;

    public NewsViewHolder(View view) {
        super(view);
    }
}
