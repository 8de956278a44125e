/*
 * Finishes hiding the action mode once its fade-out ends, working on the delegate taken from
 * holder.secondary, and releases the fade so a new one can start.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Ends the fade-out of the action mode bar: hides the bar, closes its popup and forgets the fade.
 */
public final class ActionModeListener extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final MultiTypeHolder holder;

    public ActionModeListener(int kind, MultiTypeHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(View view) {
        ActionBarDelegate delegate = (ActionBarDelegate) holder.secondary;
        delegate.actionModeView.setVisibility(View.GONE);
        // A popup is dismissed; a bar in the layout instead asks its parent to re-apply insets now
        // that the bar is gone.
        if (delegate.actionModePopup != null) {
            delegate.actionModePopup.dismiss();
        } else if (delegate.actionModeView.getParent() instanceof View) {
            ViewCompat.requestApplyInsets((View) delegate.actionModeView.getParent());
        }
        // Detaching the listener keeps a reused animator from calling this again.
        delegate.fadeAnimation.setListener(null);
        delegate.fadeAnimation = null;
        ViewCompat.requestApplyInsets(delegate.subDecor);
    }
}
