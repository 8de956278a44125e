/*
 * Wraps one of two kinds of resource, picked by type: 0 holds a bitmap and the BitmapStore it came
 * from, 1 holds Resources and another Resolvable that supplies the bitmap. Every interface method
 * switches on type. For 0, get returns the stored bitmap, getKind gives BitmapUtils.sizeOf of it,
 * and reset puts it back into the store. For 1, get builds a BitmapDrawable around the delegate's
 * current bitmap, and getKind, reset and prepare are forwarded to the delegate.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapResourceHolder  implements Resolvable, Preparable {
    public final int type;
    public final Object value;
    public final Object delegate;

    public BitmapResourceHolder(final BitmapStore bitmapPool, final Bitmap bitmap) {
        type = 0;
        Appender.checkNotNull(bitmap, "Bitmap must not be null");
        this.value = bitmap;
        Appender.checkNotNull(bitmapPool, "BitmapPool must not be null");
        this.delegate = bitmapPool;
    }

    /**
     * A null bitmap yields null here and never reaches the constructor's null check.
     */
    public static BitmapResourceHolder of(final BitmapStore bitmapPool, final Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResourceHolder(bitmapPool, bitmap);
    }

    @Override
    public void prepare() {
        switch (type) {
            case 0: {
                ((Bitmap) value).prepareToDraw();
                break;
            }
            default: {
                // Only type 1 reaches the default branch, and preparation is forwarded only when
                // the delegate also implements Preparable.
                final Resolvable resolvable = (Resolvable) delegate;
                if (resolvable instanceof Preparable) {
                    ((Preparable) resolvable).prepare();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public int getKind() {
        switch (type) {
            case 0: {
                return BitmapUtils.sizeOf((Bitmap) value);
            }
            default: {
                return ((Resolvable) delegate).getKind();
            }
        }
    }

    @Override
    public Class getType() {
        switch (type) {
            case 0: {
                return Bitmap.class;
            }
            default: {
                return BitmapDrawable.class;
            }
        }
    }

    @Override
    public void reset() {
        switch (type) {
            case 0: {
                ((BitmapStore) delegate).put((Bitmap) value);
                break;
            }
            default: {
                ((Resolvable) delegate).reset();
                break;
            }
        }
    }

    @Override
    public Object get() {
        switch (type) {
            case 0: {
                return (Bitmap) value;
            }
            default: {
                // Each call builds a new drawable. The cast fails if the delegate's get does not
                // return a Bitmap.
                return new BitmapDrawable((Resources) value, (Bitmap) ((Resolvable) delegate).get());
            }
        }
    }

    // constructor for the drawable variant (type 1)
    public BitmapResourceHolder(final Resources resources, final Resolvable resolvable) {
        type = 1;
        Appender.checkNotNull(resources, "Argument must not be null");
        this.value = resources;
        Appender.checkNotNull(resolvable, "Argument must not be null");
        this.delegate = resolvable;
    }
}
