package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shares an image once it is loaded: mode 1 from a meet card (host the ImageHostActivity
 * fragment), mode 2 from the image dialog (host the ShareImageDialogFragment).
 */
public final class ImageRequestListener extends CustomTarget<Bitmap> {
    public final int mode;
    public final Object host;

    public ImageRequestListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onResourceReady(Bitmap image, Transition<? super Bitmap> transition) {
        Context context = this.mode == 1 ? ((ImageHostActivity) this.host).context : ((ShareImageDialogFragment) this.host).context;
        ShareImageDialogFragment.shareImage(context, image);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
