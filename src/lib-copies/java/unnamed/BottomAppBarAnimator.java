package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimator extends FontCallbackBase {

    /**
     * Passes 0 to the base, and handle() does no other work.
     */
    public BottomAppBarAnimator() {
        super(0);
    }

    // Only touches the BottomAppBar constant; the value is not used.
    @Override
    public final void handle() {
        int i = BottomAppBar.D0;
    }
}
