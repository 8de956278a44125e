/*
 * A single animator listener in which kind chooses what each frame changes on target. Kind 0 sets
 * a bottom sheet's SheetBackground progress, 1 sets a collapsing toolbar's scrim alpha, 2 fades
 * two overlay layers, 3 stores a fraction, 4 scrolls a tab strip, 5 hands the value to a text
 * input layout, and any other kind scales a TextView. target must have the type its kind casts to,
 * or a ClassCastException is thrown.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;
  public final Object target;

  public ViewAnimatorUpdateListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    switch (kind) {
      case 0 -> {
        // Kinds 0, 2, 5 and the default expect Float animated values, while kinds 1 and 4 expect
        // Integer values; any other boxed type makes the cast throw.
        float value = (float) animator.getAnimatedValue();
        BottomSheetBehavior behavior = (BottomSheetBehavior) target;
        SheetBackground callback = behavior.i;
        // The sheet may have no SheetBackground attached, in which case the frame is ignored.
        if (callback != null) {
          callback.setProgress(value);
        }
      }
      case 1 -> {
        int value = (int) animator.getAnimatedValue();
        CollapsingToolbarLayout layout = (CollapsingToolbarLayout) target;
        layout.setScrimAlpha(value);
      }
      case 2 -> {
        float value = (float) animator.getAnimatedValue();
        FadingOverlay holder = (FadingOverlay) target;
        // Maps a 0..1 value to an 8-bit alpha, so 0.5 gives (int)127.5 = 127. Both layers receive
        // the same alpha before the host view is invalidated to redraw.
        int v = (int) (value * 255.0f);
        holder.firstLayer.setAlpha(v);
        holder.secondLayer.setAlpha(v);
        holder.hostView.invalidate();
      }
      case 3 -> {
        // Kind 3 reads the animation fraction rather than the animated value, so the animator's
        // value range does not matter here.
        float fraction = animator.getAnimatedFraction();
        FractionTarget transform = (FractionTarget) target;
        transform.fraction = fraction;
      }
      case 4 -> {
        int x = (int) animator.getAnimatedValue();
        TabLayout layout = (TabLayout) target;
        // Only the horizontal position changes; vertical scroll is held at 0.
        layout.scrollTo(x, 0);
      }
      case 5 -> {
        float value = (float) animator.getAnimatedValue();
        TextInputLayout layout = (TextInputLayout) target;
        layout.E0.p(value);
      }
      default -> {
        float value = (float) animator.getAnimatedValue();
        TextView view = (TextView) target;
        // Both axes get the same value, so the text scales without changing its aspect ratio.
        view.setScaleX(value);
        view.setScaleY(value);
      }
    }
  }
}
