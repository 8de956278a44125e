/*
 * Looks up video thumbnails in the MediaStore and hands out the loader and fetchers built around
 * that lookup. The mode given to the constructor picks the kind of fetcher. The content resolver
 * passed in is shared by the query and by every fetcher created here.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class MediaThumbnailProvider implements CursorQuery, ModelLoaderProvider, FetcherFactory {
    public static final String[] THUMB_PROJECTION = {"_data"};
    public final int mode;
    public final ContentResolver resolver;

    @Override
    public final DataLoader createDecoder(ComponentContainer options) {
        // Both branches build the same loader around this provider, so the mode has no effect
        // here.
        switch (this.mode) {
            default: {
                return new ThumbnailLoader(this);
            }
            case 1: {
                return new ThumbnailLoader(this);
            }
        }
    }

    @Override
    public Request3 loadImage(Uri uri) {
        // Mode 1 opens the uri through a file-descriptor fetcher with offset 0; every other mode
        // streams it and passes 1 as the stream fetcher's first argument.
        switch (this.mode) {
            default: {
                return new UriStreamFetcher(1, uri, this.resolver);
            }
            case 1: {
                return new FileDescriptorFetcher(this.resolver, uri, 0);
            }
        }
    }

    /**
     * Queries the thumbnail data path of the video whose id is the last path segment of the uri.
     */
    @Override
    public Cursor query(Uri uri) {
        // For a uri ending in /42 the segment is "42", which becomes the single selection
        // argument; a uri with no path segments gives null.
        final String lastPathSegment = uri.getLastPathSegment();

        String[] selectionArgs = {lastPathSegment};

        Uri contentUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        String selection = "kind = 1 AND video_id = ?";

        String[] projection = THUMB_PROJECTION;

        // Returns only the _data column of external thumbnails whose kind is 1 for that video id.
        // The null sort argument leaves the provider's default order.
        return resolver.query(contentUri, projection, selection, selectionArgs, null);
    }

    /**
     * @param contentResolver The ContentResolver which will be used to access the MediaStore
     */
    public MediaThumbnailProvider(ContentResolver contentResolver, int mode) {
        this.mode = mode;
        this.resolver = contentResolver;
    }
}
