/*
 * A one-shot pre-draw callback that, on the next frame, calls the ExpandableBehavior's w for an
 * expandable child. It does so only if the behavior's a still equals the state given to the
 * constructor. The child is used as a View and as a FloatingActionButton, so it must be both.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final ExpandableBehavior behavior;
   public final View anchor;
   public final int expandedState;
   public final ExpandableChild child;

   public ExpandOnPreDrawListener(ExpandableBehavior behavior, View anchor, int expandedState, ExpandableChild child) {
      this.behavior = behavior;
      this.anchor = anchor;
      this.expandedState = expandedState;
      this.child = child;
   }

   @Override
   public final boolean onPreDraw() {
      // Removed before the state check, so the listener fires at most once whether or not w is
      // called.
      this.anchor.getViewTreeObserver().removeOnPreDrawListener(this);
      if(this.behavior.a == this.expandedState) {
         ExpandableBehavior behavior = this.behavior;
         View childView = (View)this.child;
         View anchor = this.anchor;
         ExpandableChild child = this.child;
         // A value read from the child as a FloatingActionButton is passed through, together with
         // false.
         behavior.w(childView, anchor, ((FloatingActionButton)child).x.b, false);
      }

      // Returning false makes the framework cancel the current drawing pass.
      return false;
   }
}
