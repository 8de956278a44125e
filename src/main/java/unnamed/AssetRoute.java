package unnamed;

/**
 * One asset route: https requests to authority whose path starts with path go to handler.
 */
public final class AssetRoute {
    public final String authority;
    public final String path;
    public final AssetRequestHandler handler;

    public AssetRoute(String authority, String path, AssetRequestHandler handler) {
        this.authority = authority;
        this.path = path;
        this.handler = handler;
    }
}
