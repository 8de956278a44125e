/*
 * Dispatches WebView callbacks by the mode fixed at construction: modes 0, 1 and 3 send links out
 * of the WebView, and mode 4 hides a progress bar. Mode 2 runs queued JavaScript once a page
 * finishes and serves matching https requests from app assets. Any other mode gets the stock
 * WebViewClient behaviour in every callback.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranomex.leader.eventreg.StreamingActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

/**
 * WebViewClient whose behaviour is picked by mode, which also fixes the type delegate is cast to:
 * 0 is a ScoreFragment, 1 an ExpositionInfoFragment, 3 an OrgContactsFragment, 2 a ScriptQueue and
 * 4 a StreamingActivity.
 */
public final class MultiModeWebViewClient extends WebViewClient {
    public final int mode;
    /**
     * Cast only when a callback runs, so a delegate of the wrong type for its mode fails with
     * ClassCastException then, not at construction.
     */
    public final Object delegate;

    public MultiModeWebViewClient(int mode, Object delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    /**
     * In modes 0, 1 and 3, web links open outside this WebView, tel and mailto links are started
     * by the delegate fragment, and a null or other URL returns false so the WebView loads it
     * itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (mode) {
            case 0: {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // Starting the intent from the WebView's context hands the link to another
                    // app, and returning true stops the WebView from loading it itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } else if (url != null && (url.startsWith("tel:") || url.startsWith("mailto:"))) {
                    // Dial and mail links are started through the delegate fragment instead of the
                    // view context.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    ((ScoreFragment) delegate).startActivity(intent);
                    return true;
                }
                // Any other scheme, such as a file or about URL, stays inside the WebView.
                return false;
            }
            case 1: {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } else if (url != null && (url.startsWith("tel:") || url.startsWith("mailto:"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    ((ExpositionInfoFragment) delegate).startActivity(intent);
                    return true;
                }
                return false;
            }
            case 3: {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } else if (url != null && (url.startsWith("tel:") || url.startsWith("mailto:"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    ((OrgContactsFragment) delegate).startActivity(intent);
                    return true;
                }
                return false;
            }
            default:
                // Modes 2 and 4 keep the default, which lets the WebView load the URL.
                return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (mode) {
            case 2: {
                // Run the scripts that were queued before the page finished loading.
                ScriptQueue q = (ScriptQueue) delegate;
                q.pageLoaded = true;
                // The queue is copied and then cleared before running, so the shared list ends
                // empty and the scripts run in the order they were queued.
                Iterable pending = new ArrayList((ArrayList) q.pendingScripts);
                ((ArrayList) q.pendingScripts).clear();
                Iterator iterator = pending.iterator();
                while (iterator.hasNext()) {
                    String script = (String) iterator.next();
                    ((WebView) q.webView).evaluateJavascript(script, null);
                }
                break;
            }
            case 4: {
                super.onPageFinished(view, url);
                StreamingActivity activity = (StreamingActivity) delegate;
                // Once the page has loaded, the progress bar is removed, and GONE also frees its
                // space in the layout.
                activity.progressBar.setVisibility(View.GONE);
                break;
            }
            default:
                super.onPageFinished(view, url);
                break;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
            // Mode 4 keeps every navigation inside the WebView. Other modes get the default, which
            // forwards to the String overload, so the link routing above still applies.
            case 4:
                return false;
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 2: {
                // These calls throw NullPointerException on a null view or request before any
                // route is checked.
                view.getClass();
                request.getClass();
                AssetRouteRegistry registry = (AssetRouteRegistry) ((ScriptQueue) delegate).assetRegistry;
                Uri url = request.getUrl();
                WebResourceResponse response = null;
                AssetRoute route = null;
                AssetRequestHandler handler = null;
                // Only https requests whose authority and path prefix match a route are served from assets.
                Iterator iterator = ((Iterable<AssetRoute>) registry.routes).iterator();
                // Routes are tried in registry order and the first match wins, so an earlier,
                // shorter prefix shadows later ones.
                while (iterator.hasNext()) {
                    AssetRoute h = (AssetRoute) iterator.next();
                    h.getClass();
                    String path = h.path;
                    AssetRequestHandler candidate;
                    if (url.getScheme().equals("http")) {
                        candidate = null;
                    } else if (!url.getScheme().equals("http") && !url.getScheme().equals("https")) {
                        candidate = null;
                    } else if (!url.getAuthority().equals(h.authority) || !url.getPath().startsWith(path)) {
                        candidate = null;
                    } else {
                        candidate = h.handler;
                    }
                    if (candidate != null) {
                        route = h;
                        handler = candidate;
                        break;
                    }
                }
                if (handler != null) {
                    Uri url2 = request.getUrl();
                    String path = url2.getPath();
                    // Removing the route prefix leaves the asset-relative part: with route path
                    // /assets, the path /assets/css/a.css gives /css/a.css.
                    String rel = path.replaceFirst(route.path, "");
                    try {
                        AssetPathHandler assetHandler = (AssetPathHandler) handler.assetPathHandler;
                        assetHandler.getClass();
                        String asset = (rel.length() > 1 && rel.charAt(0) == '/')
                                ? rel.substring(1) : rel;
                        InputStream input = assetHandler.context.getAssets().open(asset, 2);
                        // Files ending in .svgz are gzip-compressed, so they are unwrapped here
                        // and served as plain bytes, and the MIME type is guessed from rel.
                        if (rel.endsWith(".svgz")) {
                            input = new GZIPInputStream(input);
                        }
                        String mime = AssetPathHandler.guessMimeType(rel);
                        return new WebResourceResponse(mime, null, input);
                    } catch (IOException e) {
                        // A missing or unreadable asset is logged and answered with an empty
                        // response, so the WebView gets no content for it.
                        Log.e("WebViewAssetLoader", "Error opening asset path: " + rel, e);
                        return new WebResourceResponse(null, null, null);
                    }
                }
                // With no matching route this is still null, and the WebView loads the request
                // itself.
                return response;
            }
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }
}
