/*
 * Touch listener whose behaviour and target type are fixed at construction. In mode 0 the target
 * is a PopupHolder whose handler runs its dismiss runnable 250 ms after a press on the showing
 * popup, and any release first removes it. Other modes need a Checkable view and a GestureDetector
 * target.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {

    public final int mode;
    /**
     * Must be a PopupHolder for mode 0 and a GestureDetector otherwise, or the casts in onTouch
     * throw ClassCastException.
     */
    public final Object target;

    public PopupTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    // Mode 0 schedules the popup runnable on a press inside the popup; other modes
    // forward events to the gesture detector while the view is checked.
    @Override public boolean onTouch(View v, MotionEvent event) {
        int mode = this.mode;
        Object target = this.target;

        boolean result = false;
        switch (mode) {
            case 0:
                PopupHolder popupHolder = (PopupHolder) target;
                DismissRunnable runnable = popupHolder.dismissRunnable;
                Handler handler = popupHolder.handler;

                PopupWindow popup = popupHolder.popup;
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();

                boolean isActionDown = (action == MotionEvent.ACTION_DOWN);
                boolean isActionUp = (action == MotionEvent.ACTION_UP);

                // Event coordinates are compared with the popup's own size, so a press outside it,
                // or with no popup showing, posts nothing.
                if (isActionDown && (popup != null) && popup.isShowing()
                        && (x >= 0) && (x < popup.getWidth())
                        && (y >= 0) && (y < popup.getHeight())) {
                    handler.postDelayed(runnable, 250L);
                } else if (isActionUp) {
                    handler.removeCallbacks(runnable);
                }
                break;
            default:
                Checkable checkable = (Checkable) v;
                if (checkable.isChecked()) {
                    result = ((GestureDetector) target).onTouchEvent(event);
                }
                break;
        }

        // Mode 0 always returns false, leaving the event unconsumed; other modes return the
        // detector's result, or false when the view is unchecked.
        return result;
    }
}
