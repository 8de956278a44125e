/*
 * On each scroll change, recomputes the root layout's l flag from the top edge and its m flag from
 * the bottom edge, then invalidates the layout so it redraws. A WebView is measured against its
 * scaled content height, and any other ViewGroup against its first and last children. The top flag
 * changes only when showIndicators is set and a title view is visible. The bottom flag can be true
 * only when an entry of the layout's n array is visible.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDRootLayout;

public final class ScrollIndicatorListener implements ViewTreeObserver.OnScrollChangedListener {
    public final MDRootLayout rootLayout;
    public final ViewGroup scrollView;
    public final boolean showIndicators;

    public ScrollIndicatorListener(MDRootLayout rootLayout, ViewGroup scrollView, boolean showIndicators) {
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.showIndicators = showIndicators;
    }

    /**
     * True when any entry is non-null and not GONE. INVISIBLE entries still count, and an empty
     * array gives false.
     */
    private boolean hasViews(View[] array) {
        for (View view : array) {
            if (view != null && view.getVisibility() != View.GONE) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onScrollChanged() {
        MDButton[] buttons = this.rootLayout.n;
        boolean hasButtons = this.hasViews(buttons);
        boolean drawBottom = false;
        if (this.scrollView instanceof WebView) {
            WebView webView = (WebView) this.scrollView;
            if (this.showIndicators) {
                View titleBar = this.rootLayout.j;
                boolean drawTop;
                if (titleBar != null && titleBar.getVisibility() != View.GONE) {
                    // For a WebView, the top flag turns on as soon as it has scrolled or has top
                    // padding.
                    int scrollY = webView.getScrollY();
                    drawTop = webView.getPaddingTop() + scrollY > 0;
                } else {
                    drawTop = false;
                }

                this.rootLayout.l = drawTop;
            }

            if (hasButtons) {
                int scrollY = webView.getScrollY();
                // The visible bottom is height plus scroll minus bottom padding. Content height is
                // in CSS pixels, so it is scaled before comparing. For example, height 800 and
                // scrollY 200 give 1000, which is below 1.5 × 1000, so m becomes true.
                float visibleBottom = webView.getMeasuredHeight() + scrollY - webView.getPaddingBottom();
                float contentHeight = webView.getContentHeight();
                if (visibleBottom < webView.getScale() * contentHeight) {
                    drawBottom = true;
                }
            }

            this.rootLayout.m = drawBottom;
        } else {
            if (this.showIndicators && this.scrollView.getChildCount() > 0) {
                View titleBar = this.rootLayout.j;
                boolean drawTop;
                if (titleBar != null && titleBar.getVisibility() != View.GONE) {
                    int scrollY = this.scrollView.getScrollY();
                    // Compares the scrolled top edge with the first child's top.
                    drawTop = this.scrollView.getPaddingTop() + scrollY > this.scrollView.getChildAt(0).getTop();
                } else {
                    drawTop = false;
                }
                this.rootLayout.l = drawTop;
            }

            // With no children, neither flag is touched and both keep their earlier values.
            if (this.scrollView.getChildCount() > 0) {
                if (hasButtons) {
                    int scrollY = this.scrollView.getScrollY();
                    ViewGroup view = this.scrollView;
                    // Content continues below when the last child's bottom lies past the visible
                    // bottom.
                    if (view.getHeight() + scrollY - view.getPaddingBottom() < view.getChildAt(view.getChildCount() - 1).getBottom()) {
                        drawBottom = true;
                    }
                }
                this.rootLayout.m = drawBottom;
            }
        }

        this.rootLayout.invalidate();
    }
}
