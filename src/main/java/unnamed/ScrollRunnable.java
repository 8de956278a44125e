/*
 * Centres the exposition map's WebView on a rectangle given as string coordinates in map units,
 * scaling them by the fragment's mapScale when run.
 */
package unnamed;

import android.view.View;

public final class ScrollRunnable implements Runnable {
    public final ScrollHost host;
    public final String xPosition;
    public final String width;
    public final int viewWidth;
    public final String yPosition;
    public final String height;
    public final int viewHeight;

    public ScrollRunnable(ScrollHost host, String xPosition, String width, int viewWidth, String yPosition, String height, int viewHeight) {
        this.host = host;
        this.xPosition = xPosition;
        this.width = width;
        this.viewWidth = viewWidth;
        this.yPosition = yPosition;
        this.height = height;
        this.viewHeight = viewHeight;
    }

    @Override
    public final void run() {
        // Non-numeric strings make parseFloat throw NumberFormatException before any scroll is
        // set.
        float xStart = Float.parseFloat(xPosition);
        float xCenter = Float.parseFloat(width) / 2.0F + xStart;
        ExpositionMapFragment expositionMapFragment = host.mapFragment;
        // For example, x 100, width 40, scale 2 and a 1080px view give (120 × 2) − 540 = −300.
        float offsetX = xCenter * expositionMapFragment.mapScale - viewWidth / 2;

        float yStart = Float.parseFloat(yPosition);
        // When the route info panel is visible, half its height (integer halving) is added, so the
        // target sits higher in the visible area.
        float offsetY = (Float.parseFloat(height) / 2.0F + yStart) * expositionMapFragment.mapScale - viewHeight / 2
                + (expositionMapFragment.routeInfoContainer.getVisibility() == View.VISIBLE ? expositionMapFragment.routeInfoContainer.getHeight() : 0) / 2;

        expositionMapFragment.webView.setScrollY(Math.round(offsetY));
        expositionMapFragment.webView.setScrollX(Math.round(offsetX));
    }
}
