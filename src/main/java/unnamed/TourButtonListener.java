package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranomex.leader.eventreg.R;

/**
 * The buttons of the guest tour dialog: kind 0 books a place, kind 1 cancels the booking, each
 * after the user agrees. callback then shows how it went.
 */
public final class TourButtonListener implements View.OnClickListener {
    public final ExpoTourDialogFragment fragment;
    public final WrapperHolder callback;
    public final int kind;

    public TourButtonListener(ExpoTourDialogFragment fragment, WrapperHolder callback, int kind) {
        this.fragment = fragment;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(this.fragment.context)
                .setMessage(this.kind == 0 ? R.string.expo_tour_dialog_config : R.string.expo_tour_dialog_cancel)
                .setPositiveButton(R.string.yes, new SyncClickListener(this.fragment, this.callback, this.kind == 0 ? 1 : 0))
                .setNegativeButton(R.string.no, new ClickAction(7))
                .show();
    }
}
