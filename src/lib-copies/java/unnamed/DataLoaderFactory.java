/*
 * Chooses a loader by kind: 0 for byte arrays, 1 for data:image strings, and any other kind for
 * files. buildData pairs a cache key with a fetcher built from the source, and the type the source
 * must have depends on the kind.
 */
package unnamed;

import java.io.File;

public final class DataLoaderFactory implements DataLoader {
    public final Object source;
    public final int kind;

    public DataLoaderFactory(int feedId, Object source) {
        this.kind = feedId;
        this.source = source;
    }

    @Override
    public boolean handles(Object obj) {
        // Only kind 1 filters inputs; it accepts any object whose text starts with data:image.
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                return obj.toString().startsWith("data:image");
        }
        return true;
    }

    @Override
    public LoaderResult buildData(Object obj, int width, int height, DecodeOptions options) {
        switch (this.kind) {
            case 0:
                byte[] bytes = (byte[]) obj;
                CacheKey key = new CacheKey(bytes);
                InlineDataFetcher byteArrayFetcher = new InlineDataFetcher(bytes, 1, (ValueCodec) this.source);
                return new LoaderResult(key, byteArrayFetcher);
            case 1:
                InlineDataFetcher dataUrlFetcher = new InlineDataFetcher(obj.toString(), (DispatcherPool) this.source);
                return new LoaderResult(new CacheKey(obj), dataUrlFetcher);
        }
        // Kinds other than 0 and 1 treat the input as a File and the source as a FileOpener.
        File file = (File) obj;
        FileFetcher fetcher = new FileFetcher(0, file, (FileOpener) this.source);
        return new LoaderResult(new CacheKey(file), fetcher);
    }
}
