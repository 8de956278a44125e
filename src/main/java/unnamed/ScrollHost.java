package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * The map page's bridge to the app, reached by its script as "LeadER". The script calls it off
 * the main thread, so every change to the screen is posted to the map's web view.
 */
public final class ScrollHost {
    public final ExpositionMapFragment mapFragment;
    public final String dataUri;
    public final String schemeFile;

    public ScrollHost(ExpositionMapFragment mapFragment, String dataUri, String schemeFile) {
        this.mapFragment = mapFragment;
        this.dataUri = dataUri;
        this.schemeFile = schemeFile;
    }

    /** The scheme image, as a data URI. */
    @JavascriptInterface
    public String getImageBase64Data() {
        return this.dataUri;
    }

    /** The scheme's routes. */
    @JavascriptInterface
    public String getRoutes() {
        return this.schemeFile;
    }

    /** The page has drawn the scheme. */
    @JavascriptInterface
    public void done() {
        this.mapFragment.webView.post(new DispatchTask(9, this));
    }

    /** The scheme image's natural size: the map is fitted to the view. */
    @JavascriptInterface
    public void setImageSize(String width, String height) {
        this.mapFragment.webView.post(new ViewTask(this, height, width, "0", "0", 0));
    }

    @JavascriptInterface
    public void setViewPortSize(String width, String height) {
    }

    /** Centres the company's rectangle in the view. */
    @JavascriptInterface
    public void scrollToCompany(String y, String x, String height, String width) {
        this.mapFragment.webView.post(new ScrollRunnable(this, x, width, this.mapFragment.webView.getWidth(), y, height, this.mapFragment.webView.getHeight()));
    }

    @JavascriptInterface
    public void showAlert(String message) {
        this.mapFragment.webView.post(() -> Toast.makeText(this.mapFragment.context, message, Toast.LENGTH_LONG).show());
    }

    @JavascriptInterface
    public void linkClick(String description, String companyId) {
        linkClick(description, companyId, null);
    }

    /** A company on the scheme was tapped: its details open; else a scheme object's (first aid, exit) do. */
    @JavascriptInterface
    public void linkClick(String description, String companyId, String schemeObjectId) {
        this.mapFragment.webView.post(() -> {
            if (this.mapFragment.companies == null) {
                return;
            }
            for (Object entry : this.mapFragment.companies) {
                PageSchemeInfo item = (PageSchemeInfo) entry;
                if (String.valueOf(item.getId()).equals(companyId)) {
                    this.mapFragment.showInfo(item);
                    return;
                }
            }
            SchemeObject object = schemeObjectId == null ? null : new ExpositionDao2(this.mapFragment.dbHelper.database, 13).getSchemeObject(Long.parseLong(schemeObjectId));
            if (object != null) {
                this.mapFragment.showInfo(object);
            }
        });
    }
}
