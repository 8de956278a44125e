package unnamed;

import java.util.List;

/**
 * The routes a WebView serves from the app's assets (MultiModeWebViewClient mode 2), the first
 * match winning.
 */
public final class AssetRouteRegistry {
    public final List<AssetRoute> routes;

    public AssetRouteRegistry(List<AssetRoute> routes) {
        this.routes = routes;
    }
}
