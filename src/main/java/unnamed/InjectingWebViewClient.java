/*
 * Drives the exposition map fragment's WebView. It shows the fragment's progress bar when a page
 * starts and hides it when loading ends, unless hasSchemes is set. After each load it injects a
 * script defining mobileBridge, which forwards a component id to the LeadER JavaScript interface
 * when the page has one. Both modes act the same except on zoom, where mode 0 stores the new scale
 * in the fragment and posts its dataHelper to the main thread. Every URL is left to the WebView to
 * load itself.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;

public final class InjectingWebViewClient extends WebViewClient {
    public final int mode;
    public final ExpositionMapFragment host;

    public InjectingWebViewClient(ExpositionMapFragment expositionMapFragment, int i) {
        this.mode = i;
        this.host = expositionMapFragment;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        int i =
                this.mode;
        ExpositionMapFragment expositionMapFragment = this.host;
        switch(i)

        {
            case 0: {
                super.onPageFinished(view, url);
                if (!expositionMapFragment.hasSchemes) {
                    expositionMapFragment.progressBar.setVisibility(View.GONE);
                }
                // The script starts empty, so a failed encoding leaves nothing to inject. NO_WRAP
                // keeps the Base64 text on one line, so it fits inside the single-quoted
                // JavaScript string that atob decodes in the page.
                String scriptString = "";
                try {
                    scriptString = Base64.encodeToString(("function mobileBridge(compId){  if (typeof LeadER !== \"undefined\"){\n        LeadER.linkClick(\"\", compId);\n    }" +
                            "return true;}").getBytes("UTF-8"), Base64.NO_WRAP);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(scriptString)) {
                    // A javascript: URL runs inside the loaded page and appends a script element
                    // holding the decoded source to the head, so mobileBridge is defined for the
                    // page's own code. mobileBridge returns true whether or not LeadER exists.
                    expositionMapFragment.webView.loadUrl("javascript:(function(){ console.log('trying to inject');var parent = document.getElementsByTagName('head')[0];var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('" + scriptString + "');parent.appendChild(script);console.log('Injection completed'); })();");
                    return;
                }
                return;
            }
            // Does exactly what mode 0 does.
            default: {
                super.onPageFinished(view, url);
                if (!expositionMapFragment.hasSchemes) {
                    expositionMapFragment.progressBar.setVisibility(View.GONE);
                }
                String scriptString = "";
                try {
                    scriptString = Base64.encodeToString(("function mobileBridge(compId){  if (typeof LeadER !== \"undefined\"){\n        LeadER.linkClick(\"\", compId);\n    }" +
                            "return true;}").getBytes("UTF-8"), Base64.NO_WRAP);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(scriptString)) {
                    expositionMapFragment.webView.loadUrl("javascript:(function(){ console.log('trying to inject');var parent = document.getElementsByTagName('head')[0];var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('" + scriptString + "');parent.appendChild(script);console.log('Injection completed'); })();");
                    return;
                }
                return;
            }
        }

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        int i =
                this.mode;
        ExpositionMapFragment expositionMapFragment = this.host;
        switch(i)

        {
            case 0: {
                super.onPageStarted(view, url, favicon);
                // The bar is shown on every page start in both modes, and only onPageFinished
                // hides it.
                expositionMapFragment.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                super.onPageStarted(view, url, favicon);
                expositionMapFragment.progressBar.setVisibility(View.VISIBLE);
                return;
            }
        }

    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale)
    {
        switch (this.mode)
        {
            case 0: {
                ExpositionMapFragment expositionMapFragment = this.host;
                // The scale is saved before posting, so dataHelper, running later on the main
                // thread, reads the new value. Without a dataHelper only the scale is updated.
                expositionMapFragment.mapScale = newScale;
                if (expositionMapFragment.dataHelper != null) {
                    new Handler(Looper.getMainLooper()).post(expositionMapFragment.dataHelper);
                }
                super.onScaleChanged(view, oldScale, newScale);
                break;
            }
            default: {
                super.onScaleChanged(view, oldScale, newScale);
                break;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.mode) {
            // Returning false in both modes lets the WebView load every requested URL itself.
            case 0: {
               return false;
            }
            default: {
                return false;
            }
        }
    }
}
