/*
 * Touch listener whose mode is stored but does not change the outcome.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event it receives.
public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int mode;

    public ConsumeTouchListener(int totalCount) {
        this.mode = totalCount;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Both branches return true, so the view's own touch handling is skipped for events that
        // reach this listener.
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true ;
        }
    }
}
