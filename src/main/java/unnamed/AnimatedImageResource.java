/*
 * Wraps an animated drawable for the image loader's cache. get hands out the same drawable each
 * time, getSize estimates its memory, and recycle stops it when the loader frees it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

/**
 * A decoded animated image as an image-loader resource. Its size counts two ARGB frames.
 */
public final class AnimatedImageResource implements Resource<Drawable> {
    public final int kind;
    public final AnimatedImageDrawable imageDrawable;

    public AnimatedImageResource(int kind, AnimatedImageDrawable imageDrawable) {
        this.kind = kind;
        this.imageDrawable = imageDrawable;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public Drawable get() {
        return imageDrawable;
    }

    @Override
    public int getSize() {
        // A drawable of 100 by 50 pixels at 4 bytes each, times 2, gives 40000 bytes.
        return imageDrawable.getIntrinsicWidth() * imageDrawable.getIntrinsicHeight()
                * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888) * 2;
    }

    @Override
    public void recycle() {
        imageDrawable.stop();
        // Removing the callbacks keeps a freed drawable from reporting to old listeners.
        imageDrawable.clearAnimationCallbacks();
    }
}
