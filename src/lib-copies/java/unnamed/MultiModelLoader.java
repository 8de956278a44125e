/*
 * Decoder with three modes chosen by kind. Kind 0 wraps another decoder's result for the given
 * Resources; kind 1 turns android.resource Uris into drawables and then into resources sized by
 * width and height; any other kind decodes input streams through a Downscaler. The delegate and
 * resources fields change type with the kind, so each mode casts them to what it needs.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class MultiModelLoader implements ModelDecoder {
    public final Object delegate;
    public final int kind;
    public final Object resources;

    /**
     * This constructor always selects kind 0.
     */
    public MultiModelLoader(Resources resources, ModelDecoder delegate) {
        this.kind = 0;
        this.resources = resources;
        this.delegate = delegate;
    }

    public MultiModelLoader(Object loader, int kind, Object model) {
        this.kind = kind;
        this.delegate = loader;
        this.resources = model;
    }

    @Override
    public boolean handles(Object obj, DecodeOptions options) throws IOException {
        // Kinds other than 0 and 1 accept every input.
        switch (this.kind) {
            case 0:
                return ((ModelDecoder) this.delegate).handles(obj, options);
            case 1:
                return "android.resource".equals(((Uri) obj).getScheme());
            default:
        }
        return true;
    }

    @Override
    public DecodedResource decode(Object obj, int width, int height, DecodeOptions options) throws IOException {
        switch (this.kind) {
            case 0:
                DecodedResource decoded = ((ModelDecoder) this.delegate).decode(obj, width, height, options);
                // A null from the wrapped decoder is passed on rather than wrapped.
                if (decoded == null) {
                    return null;
                }
                return new DrawableBitmapResource((Resources) this.resources, decoded);
            case 1:
                DecodedResource uriResource = ((UriDrawableDecoder) this.delegate).decodeUri((Uri) obj, options);
                if (uriResource == null) {
                    return null;
                }
                DrawableResult drawableResult = (DrawableResult) uriResource;
                return DrawableConverter.convert((BitmapStore) this.resources, (Drawable) drawableResult.get(), width, height);
            default:
                int createdStream;
                RecyclableInputStream stream;
                InputStream inputStream = (InputStream) obj;
                // An input that is already a RecyclableInputStream is used as is; otherwise a new
                // one wraps it with the ByteArrayStore, and createdStream records that this call
                // owns it.
                if (inputStream instanceof RecyclableInputStream) {
                    stream = (RecyclableInputStream) inputStream;
                    createdStream = 0;
                } else {
                    stream = new RecyclableInputStream((InputStream) obj, (ByteArrayStore) this.resources);
                    createdStream = 1;
                }
                PooledStreamWrapper wrapper;
                // Wrappers are reused from a shared static queue, which is polled under its lock;
                // a new wrapper is made when the queue is empty.
                ArrayDeque arrayDeque = PooledStreamWrapper.queue;
                synchronized (arrayDeque) {
                    wrapper = (PooledStreamWrapper) arrayDeque.poll();
                }
                if (wrapper == null) {
                    wrapper = new PooledStreamWrapper();
                }
                wrapper.source = stream;
                MarkLimitedStream limitedStream = new MarkLimitedStream(wrapper);
                DecodeCallbacks callbacks = new DecodeCallbacks(stream, 28, wrapper);
                try {
                    Downscaler downscaler = (Downscaler) this.delegate;
                    return downscaler.decode(new PayloadBuilder(limitedStream, downscaler.headerParsers, downscaler.arrayPool), width, height, options, callbacks);
                } finally {
                    wrapper.release();
                    if (createdStream != 0) {
                        stream.release();
                    }
                }
        }
    }
}
