package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The action-mode state of an activity's AppCompat delegate: the mode, the bar or popup showing
 * it, the fade that runs on the bar, the window and the decor the bar sits in.
 */
public abstract class ActionBarDelegate {
    public ActionMode actionMode;
    public View actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public Window window;
    public ViewGroup subDecor;

    /** Lets the back gesture close the action mode while one is shown, and only then. */
    public abstract void refreshBackCallback();
}
