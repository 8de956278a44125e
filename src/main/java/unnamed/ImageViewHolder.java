package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * A cell showing one image.
 */
public final class ImageViewHolder extends ViewHolderBase {
    public ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
    }
}
