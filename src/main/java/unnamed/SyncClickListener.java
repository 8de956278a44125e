/*
 * When a dialog button is clicked, runs a TourConfirmTask for the fragment's current tour item and
 * passes the holder along. The button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button handler that books (mode 1) or cancels (mode 0) the fragment's tour place.
 */
public final class SyncClickListener implements DialogInterface.OnClickListener {
    public final ExpoTourDialogFragment fragment;
    public final int mode;
    public final WrapperHolder holder;

    public SyncClickListener(ExpoTourDialogFragment expoTourDialogFragment, WrapperHolder wrapperHolder, int clubManager) {
        this.mode = clubManager;
        this.fragment = expoTourDialogFragment;
        this.holder = wrapperHolder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int clubManager = this.mode;
        WrapperHolder debug = this.holder;
        ExpoTourDialogFragment buyActivity = this.fragment;
        // Mode 0 passes -1 to the task and every other mode passes 1, so a mode of 2 books just as
        // 1 does.
        switch (clubManager) {
            case 0:
                new TourConfirmTask(buyActivity.context, buyActivity.tour.getItem(), -1, debug).execute(new Void[0]);
                return;
            default:
                new TourConfirmTask(buyActivity.context, buyActivity.tour.getItem(), 1, debug).execute(new Void[0]);
        }
    }
}
