/*
 * Sizes and places a child view under the view that CoordinatorLayout yields through
 * AppBarLayout.ScrollingViewBehavior.z, so the child fills the space below it plus its scroll
 * range. m measures the child, and layoutChild positions it and records lastOffset.
 * getOverlapOffset lifts the child by a share of overlayTop that follows the dependency's scroll
 * state. childRect and resultRect are scratch rectangles that are reused on every layout.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

public abstract class AppBarScrollingBehavior extends OffsetBehavior {
  public final Rect childRect = new Rect();
  public final Rect resultRect = new Rect();
  public int overlayTop;
  public int lastOffset = 0;

  @Override
  public final boolean m(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                                      int parentHeightMeasureSpec) {
    ViewGroup.LayoutParams childLpHeight = child.getLayoutParams();
    int specMode;
    // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) heights are handled here. Returning false
    // leaves any other height to the parent's default measuring.
    if (childLpHeight.height != -1 && childLpHeight.height != -2) {
      return false;
    } else {
      AppBarLayout dependency = AppBarLayout.ScrollingViewBehavior.z(parent.k(child));
      if (dependency != null) {
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // A spec size of zero falls back to the parent's current height.
        if (availableHeight > 0) {
          if (dependency.getFitsSystemWindows()) {
            id2 insets = parent.getLastWindowInsets();
            if (insets != null) {
              availableHeight += insets.d() + insets.a();
            }
          }
        } else {
          availableHeight = parent.getHeight();
        }

        // Example: 1000 px available and a scroll range of 200 give 1200. An ordinary behavior
        // then subtracts a measured dependency height of 300, giving 900. The search bar variant
        // keeps 1200 and shifts the child up by 300 instead.
        int height = availableHeight + dependency.getTotalScrollRange();
        availableHeight = dependency.getMeasuredHeight();
        if (this instanceof SearchBar.ScrollingViewBehavior) {
          child.setTranslationY((float)(-availableHeight));
        } else {
          child.setTranslationY(0.0F);
          height -= availableHeight;
        }

        // MATCH_PARENT demands exactly this height, while WRAP_CONTENT allows up to it.
        specMode = childLpHeight.height == -1 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, specMode);
        parent.s(child, parentWidthMeasureSpec, widthUsed, heightSpec);
        return true;
      } else {
        return false;
      }
    }
  }

  @Override
  public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    View dependency = AppBarLayout.ScrollingViewBehavior.z(parent.k(child));
    if (dependency != null) {
      BehaviorLayoutParams lp = (BehaviorLayoutParams)child.getLayoutParams();
      int left = parent.getPaddingLeft() + lp.leftMargin;
      // The bounds start at the dependency's bottom edge and reach one parent height further down,
      // so the child may extend below the parent's visible bottom.
      int top = dependency.getBottom() + lp.topMargin;
      int right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
      int bottom = parent.getHeight() + dependency.getBottom() - parent.getPaddingBottom() - lp.bottomMargin;
      Rect bounds = this.childRect;
      bounds.set(left, top, right, bottom);
      id2 insets = parent.getLastWindowInsets();
      // Horizontal insets are removed only when the parent fits system windows and the child does
      // not handle them itself.
      if (insets != null && parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
        bounds.left += insets.b();
        bounds.right -= insets.c();
      }

      int gravity = lp.gravity;
      if (gravity == 0) {
        // top | start
        gravity = 8388659;
      }

      Rect result = this.resultRect;
      Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), bounds, result, layoutDirection);
      int overlap = this.getOverlapOffset(dependency);
      child.layout(result.left, result.top - overlap, result.right, result.bottom - overlap);
      // lastOffset keeps the gap between the placed top, taken before the overlap shift, and the
      // dependency's bottom. Without a dependency it is reset to 0.
      this.lastOffset = result.top - dependency.getBottom();
    } else {
      parent.r(child, layoutDirection);
      this.lastOffset = 0;
    }
  }

  public final int getOverlapOffset(View dependency) {
    // With no overlayTop the scroll state is never read.
    if (this.overlayTop == 0) {
      return 0;
    } else {
      float overlapRatioForOffset = 0.0F;
      if (dependency instanceof AppBarLayout) {
        AppBarLayout appBarLayout = (AppBarLayout)dependency;
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int preScrollDown = appBarLayout.getDownNestedPreScrollRange();
        ViewBehavior lpBehavior = ((BehaviorLayoutParams)appBarLayout.getLayoutParams()).behavior;
        int offset;
        if (lpBehavior instanceof AppBarLayout.BaseBehavior) {
          AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior)lpBehavior;
          offset = behavior.y();
        } else {
          offset = 0;
        }

        // Example: a scroll range of 300, a pre-scroll range of 0 and -150 from behavior.y() give
        // a ratio of 1 - 150/300 = 0.5. With overlayTop 40, the value 20 goes to iz.h together
        // with 0 and 40. A zero range leaves the ratio at 0.
        if (preScrollDown == 0 || totalScrollRange + offset > preScrollDown) {
          int range = totalScrollRange - preScrollDown;
          if (range != 0) {
            overlapRatioForOffset = 1.0F + (float)offset / (float)range;
          }
        }
      }

      return iz.h((int)(overlapRatioForOffset * (float)this.overlayTop), 0, this.overlayTop);
    }
  }

  public AppBarScrollingBehavior() {
  }

  public AppBarScrollingBehavior(int i) {
    super(0);
  }

}
