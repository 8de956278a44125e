package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The off-screen WebView of the badge printer, in which the FastReportMobile scripts run. Its page
 * comes from the app's assets through assetRegistry. A script given before the page has loaded
 * waits in pendingScripts, and MultiModeWebViewClient (mode 2) runs the waiting scripts once the
 * page has finished loading. The page answers through the bridge "LeadER": a rendered badge goes
 * to onRendered and an error text to onError.
 */
public final class ScriptQueue {
    /** The FastReportMobile page among the app's assets. */
    public static final String PAGE_URL = "https://appassets.androidplatform.net/assets/fastreport/index.html";

    public final WebView webView;
    public final AssetRouteRegistry assetRegistry;
    public final ArrayList pendingScripts = new ArrayList();
    public boolean pageLoaded = false;
    public final PrinterCallback onRendered;
    public final PrinterCallback onError;

    /** Must be called on the main thread, as the WebView is made here. */
    public ScriptQueue(Context context, PrinterCallback onRendered, PrinterCallback onError) {
        this.onRendered = onRendered;
        this.onError = onError;
        AssetRequestHandler assets = new AssetRequestHandler(new AssetPathHandler(context));
        this.assetRegistry = new AssetRouteRegistry(Collections.singletonList(new AssetRoute("appassets.androidplatform.net", "/assets/", assets)));
        this.webView = new WebView(context);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new MultiModeWebViewClient(2, this));
        this.webView.addJavascriptInterface(this, "LeadER");
        this.webView.loadUrl(PAGE_URL);
    }

    /** A badge rendered by previewBadge, as {"printTaskId": id, "image": PNG in base64}. */
    @JavascriptInterface
    public void onBadgeRendered(String result) {
        this.onRendered.accept(result);
    }

    @JavascriptInterface
    public void onError(String message) {
        this.onError.accept(message);
    }
}
