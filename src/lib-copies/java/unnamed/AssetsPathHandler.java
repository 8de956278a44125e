/*
 * Holds fixed settings for serving paths under /assets/ on appassets.androidplatform.net, plus the
 * callback given at construction; the guard requires the base path to begin with a slash.
 */
package unnamed;

public final class AssetsPathHandler {
    public final String host;
    public final String basePath;
    public final GalleryResultCallback callback;

    public AssetsPathHandler(GalleryResultCallback callback) {
        if (!"/assets/".startsWith("/")) {
            ErrorHelper.fail("Path should start with a slash '/'.");
            throw null;
        }
        this.host = "appassets.androidplatform.net";
        this.basePath = "/assets/";
        this.callback = callback;
    }


}
