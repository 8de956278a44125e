/*
 * View holder for a thumbnail row whose title, image and item fields are left null by the
 * constructor, which only passes the view to the superclass.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ThumbnailViewHolder extends ViewHolderBase {
    public TextView titleView;
    public ImageView imageView;
    public CallbackDispatcher2 item;

    public ThumbnailViewHolder(View view) {
        super(view);
    }
}
