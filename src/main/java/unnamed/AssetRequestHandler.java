package unnamed;

/**
 * What answers the requests of an asset route: the assets of assetPathHandler.
 */
public final class AssetRequestHandler {
    public final AssetPathHandler assetPathHandler;

    public AssetRequestHandler(AssetPathHandler assetPathHandler) {
        this.assetPathHandler = assetPathHandler;
    }
}
