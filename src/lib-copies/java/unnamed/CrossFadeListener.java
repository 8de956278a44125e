/*
 * Passes each animation frame's fraction, together with the two views it moves between, to the tab
 * indicator so the indicator can redraw in between them.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class CrossFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final TabIndicatorView host ;
    public final View fromView ;
    public final View toView ;

    public CrossFadeListener(TabIndicatorView host, View fromView,View toView) {
        this.host = host ;
        this.fromView = fromView ;
        this.toView = toView ;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float f = valueAnimator.getAnimatedFraction() ;
        host.updateIndicatorForOffset(fromView,toView ,f);
    }

}
