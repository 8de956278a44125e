package unnamed;

import android.content.Context;

import java.net.URLConnection;

/**
 * Opens the requested files from the assets of context.
 */
public final class AssetPathHandler {
    public final Context context;

    public AssetPathHandler(Context context) {
        this.context = context;
    }

    /** The MIME type the file name suggests, or "text/plain" when it suggests none. */
    public static String guessMimeType(String path) {
        String mime = URLConnection.guessContentTypeFromName(path);
        return mime != null ? mime : "text/plain";
    }
}
