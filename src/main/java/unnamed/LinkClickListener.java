package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a company's link (kind 0 its presentation, kind 1 its video) in an app that shows it.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final Object host;
    public final String url;
    public final int kind;

    public LinkClickListener(Object host, String url, int kind) {
        this.host = host;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
