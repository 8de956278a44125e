/*
 * Routes page events according to the mode fixed at construction, and callbacks holds a different
 * kind of target per mode. Mode 0 fans every event out, in list order, to a list of
 * PageChangeCallback objects. Mode 1 turns scroll-state changes and page selections into
 * onChange(false) on a PageChangeReceiver. Any other mode reacts only to page selection, by
 * toggling an InstructionFragment's next button. Scroll offsets are forwarded only in mode 0.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class CallbackDispatcher extends PageChangeCallback {
    public final int mode;
    /**
     * Cast on each event to the type its mode needs, so a mismatched object throws
     * ClassCastException at dispatch rather than at construction.
     */
    public final Object callbacks;

    public CallbackDispatcher(int i, Object callbacks) {
        super();
        this.mode = i;
        this.callbacks = callbacks;
    }

    public CallbackDispatcher() {
        super();
        this.mode = 0;
        // Starts in fan-out mode with an empty list, which callers fill through this Object-typed
        // field after a cast.
        this.callbacks = new ArrayList(3);
    }

    private final void ignoreIndex(int i) {}

    private final void ignoreOffset(int i, float v, int i1) {}

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            switch (this.mode) {
                case 0:
                    try {
                        for (PageChangeCallback callback : (ArrayList<PageChangeCallback>) this.callbacks) {
                            callback.onPageScrolled(i, v, i1);
                        }
                    } catch (ConcurrentModificationException e) {
                        throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void onPageScrollStateChanged(int i) {
        switch (this.mode) {
            case 0:
                try {
                    for (PageChangeCallback callback : (ArrayList<PageChangeCallback>) this.callbacks) {
                        callback.onPageScrollStateChanged(i);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                return;
            case 1:
                ((PageChangeReceiver) this.callbacks).onChange(false);
                return;
        }
    }

        @Override
        public final void onPageSelected(int i) {
            switch (this.mode) {
                case 0:
                    try {
                        for (PageChangeCallback callback : (ArrayList<PageChangeCallback>) this.callbacks) {
                            callback.onPageSelected(i);
                        }
                    } catch (ConcurrentModificationException e) {
                        throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                    }
                    return;
                case 1:
                    ((PageChangeReceiver) this.callbacks).onChange(false);
                    return;
                default:
                    InstructionFragment instructionFragment = (InstructionFragment) this.callbacks;
                    try {
                        if (instructionFragment.isAd) {
                            // Only ad fragments are touched: a selected page whose link is null or
                            // empty hides the next button, any other link shows it.
                            if (TextUtils.isEmpty(((InstructionPage) instructionFragment.items.get(i)).link)) {
                                instructionFragment.nextButton.setVisibility(View.GONE);
                            } else {
                                instructionFragment.nextButton.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
            }
        }
}
