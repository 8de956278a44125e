package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the map's web view once the scheme is fitted to it. Touches are not consumed here: they
 * go on to the web view, which pans and zooms the scheme.
 */
public final class DelegatingTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ScrollHost host;

    public DelegatingTouchListener(int mode, ScrollHost host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
