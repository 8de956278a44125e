/*
 * Holds a TabLayout's tab views in a horizontal strip and paints the selected-tab indicator
 * drawable behind them. The indicator's horizontal span lives in that drawable's bounds.
 * moveIndicatorTo jumps it to a tab, animateIndicatorTo drives it through a 0 to 1 ValueAnimator
 * and CrossFadeListener, and updateIndicatorForOffset places it for a fraction via the layout's
 * interpolator. draw then fills in the vertical span from the gravity. tabLayout.indicatorPosition
 * records which tab the indicator targets, with -1 meaning not yet set; onLayout seeds it and
 * re-anchors the indicator after every layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.WeakHashMap;

public final class TabIndicatorView extends LinearLayout {
    public static final int DEFAULT_POSITION = 0;
    public ValueAnimator indicatorAnimator;
    /**
     * All indicator state (drawable, interpolators, gravity, mode, position) is read from and
     * written to this owning TabLayout.
     */
    public final TabLayout tabLayout;

    public TabIndicatorView(TabLayout tabLayout, Context context) {
        super(context);
        this.tabLayout = tabLayout;
        // A LinearLayout without a background skips draw by default; clearing the flag makes the
        // draw override run so the indicator is painted.
        setWillNotDraw(false);
    }

    /**
     * Sets only left and right from the tab's computed span, keeping top and bottom for draw to
     * decide, and records the position. Bounds of -1 and -1 are the marker that
     * updateIndicatorForOffset leaves when its start tab had no width; they let the jump happen
     * even while the pager is scrolling.
     */
    public final void moveIndicatorTo(int position) {
        TabLayout tabLayout = this.tabLayout;
        // Only jump while the pager is idle or while the indicator is not drawn yet
        if (tabLayout.viewPagerScrollState == 0 || (tabLayout.getTabSelectedIndicator().getBounds().left == -1 && tabLayout.getTabSelectedIndicator().getBounds().right == -1)) {
            View currentChild = getChildAt(position);
            Drawable indicator = tabLayout.tabSelectedIndicator;
            TabIndicatorInterpolator callback = tabLayout.tabIndicatorInterpolator;
            callback.getClass();
            RectF rect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, currentChild);
            indicator.setBounds((int) rect.left, indicator.getBounds().top, (int) rect.right, indicator.getBounds().bottom);
            tabLayout.indicatorPosition = position;
        }
    }

    /**
     * Returns early when the indicator already targets this position. If the target child does not
     * exist it snaps to the selected tab instead. The position is recorded before animating, so
     * repeated calls for the same tab become no-ops.
     */
    public final void animateIndicatorTo(int position, int duration, boolean animationEnabled) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout.indicatorPosition == position) {
            return;
        }
        View startView = getChildAt(tabLayout.getSelectedTabPosition());
        View endView = getChildAt(position);
        if (endView == null) {
            moveIndicatorTo(tabLayout.getSelectedTabPosition());
            return;
        }
        tabLayout.indicatorPosition = position;
        CrossFadeListener listener = new CrossFadeListener(this, startView, endView);
        if (animationEnabled) {
            ValueAnimator animator = new ValueAnimator();
            this.indicatorAnimator = animator;
            animator.setInterpolator(tabLayout.tabIndicatorTimeInterpolator);
            animator.setDuration(duration);
            // The animated fraction runs from 0 to 1, and CrossFadeListener turns it into a span
            // between startView and endView.
            animator.setFloatValues(0.0F, 1.0F);
            animator.addUpdateListener(listener);
            animator.start();
            return;
        }
        // Without animation, the running animator's listener is swapped for one aimed at the new
        // tab, so an indicatorAnimator must already exist. onLayout only takes this path while one
        // is running.
        this.indicatorAnimator.removeAllUpdateListeners();
        this.indicatorAnimator.addUpdateListener(listener);
    }

    @Override
    public final void draw(Canvas canvas) {
        TabLayout tabLayout = this.tabLayout;
        int indicatorHeight = tabLayout.tabSelectedIndicator.getBounds().height();
        if (indicatorHeight < 0) {
            indicatorHeight = tabLayout.tabSelectedIndicator.getIntrinsicHeight();
        }
        int indicatorPositionMode = tabLayout.tabIndicatorGravity;
        int indicatorTop = 0;
        int indicatorBottom = 0;
        if (indicatorPositionMode != 0) {
            if (indicatorPositionMode != 1) {
                if (indicatorPositionMode == 2) {
                    indicatorBottom = indicatorHeight;
                } else if (indicatorPositionMode == 3) {
                    indicatorBottom = getHeight();
                }
                indicatorTop = 0;
            } else {
                int height = getHeight();
                indicatorTop = ((height - indicatorHeight) / 2);
                indicatorBottom = ((height + indicatorHeight) / 2);
            }
        } else {
            indicatorTop = getHeight() - indicatorHeight;
            indicatorBottom = getHeight();
        }
        // Zero or negative width, including the -1 and -1 marker, skips painting. Drawing before
        // super.draw puts the tabs on top of the indicator.
        if (tabLayout.tabSelectedIndicator.getBounds().width() > 0) {
            Rect indicatorBounds = tabLayout.tabSelectedIndicator.getBounds();
            tabLayout.tabSelectedIndicator.setBounds(indicatorBounds.left, indicatorTop, indicatorBounds.right, indicatorBottom);
            tabLayout.tabSelectedIndicator.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ValueAnimator animator = this.indicatorAnimator;
        TabLayout tabLayout = this.tabLayout;
        if (animator != null && animator.isRunning()) {
            // While an animation runs, the existing animator is retargeted to the selected tab.
            // Otherwise an unset position is seeded from the selected tab and the indicator snaps
            // to it.
            animateIndicatorTo(tabLayout.getSelectedTabPosition(), -1, false);
        } else {
            if (tabLayout.indicatorPosition == -1) {
                tabLayout.indicatorPosition = tabLayout.getSelectedTabPosition();
            }
            moveIndicatorTo(tabLayout.indicatorPosition);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            return;
        }
        TabLayout tabLayout = this.tabLayout;
        int tabLayoutMode = tabLayout.tabGravity;
        if (tabLayoutMode != 1 && tabLayout.mode != 2) {
            return;
        }
        int childCount = getChildCount();
        int largestTabWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == 0) {
                largestTabWidth = Math.max(largestTabWidth, child.getMeasuredWidth());
            }
        }
        if (largestTabWidth <= 0) {
            return;
        }
        int gutter = (int) BaseComponent.dpToPx(getContext(), 16);
        int remeasure = 1;
        // Example at density 2: the gutter is 32px, and 4 tabs with the widest at 80px in a 400px
        // strip give 320 <= 336, so the tab widths are equalized.
        if (largestTabWidth * childCount <= getMeasuredWidth() - gutter * 2) {
            boolean remeasure2 = false;
            for (int i2 = 0; i2 < childCount; i2++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getChildAt(i2).getLayoutParams();
                if (lp.width != largestTabWidth || lp.weight != 0.0F) {
                    lp.width = largestTabWidth;
                    lp.weight = 0.0F;
                    remeasure2 = true;
                }
            }
            remeasure = (remeasure2 ? 1 : 0);
        } else {
            tabLayout.tabGravity = 0;
            tabLayout.updateTabViews(false);
        }
        // A second measure pass runs only when layout params changed or the gravity fell back,
        // since the first pass used the old params.
        if (remeasure != 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Keeps the horizontal span and stores the height as bounds from 0, which draw later reads as
     * the indicator height and repositions vertically.
     */
    public final void setIndicatorHeight(int height) {
        TabLayout tabLayout = this.tabLayout;
        Rect bounds = tabLayout.tabSelectedIndicator.getBounds();
        tabLayout.tabSelectedIndicator.setBounds(bounds.left, 0, bounds.right, height);
        requestLayout();
    }

    /**
     * A start tab that is not laid out (null or zero width) gets the -1 and -1 marker, which hides
     * the indicator in draw and lets moveIndicatorTo jump during scrolling.
     * postInvalidateOnAnimation redraws on the next frame either way.
     */
    public final void updateIndicatorForOffset(View startTitle, View endTitle, float fraction) {
        TabLayout tabLayout = this.tabLayout;
        Drawable indicator = tabLayout.tabSelectedIndicator;
        if (startTitle != null && startTitle.getWidth() > 0) {
            TabIndicatorInterpolator callback = tabLayout.tabIndicatorInterpolator;
            callback.updateIndicatorForOffset(tabLayout, startTitle, endTitle, fraction, indicator);
        } else {
            indicator.setBounds(-1, indicator.getBounds().top, -1, tabLayout.tabSelectedIndicator.getBounds().bottom);
        }
        WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
        postInvalidateOnAnimation();
    }
}
