package unnamed;

import androidx.customview.widget.ViewDragHelper;

/**
 * Settles a side sheet towards targetState, one frame at a time.
 */
public abstract class SettlingTracker {
    public Object behavior;
    public ViewDragHelper dragHelper;
    public int targetState;
    public boolean posted;

    public abstract void continueSettlingToState(int state);
}
