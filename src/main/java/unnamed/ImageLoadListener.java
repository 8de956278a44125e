package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dranomex.leader.eventreg.ItemDetailsActivity;

/**
 * The picture of an item's page: when it cannot be loaded the image view is hidden, so the page
 * shows no empty frame; Glide itself puts the loaded picture in.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final ItemDetailsActivity activity;

    public ImageLoadListener(ItemDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        this.activity.itemImageView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
