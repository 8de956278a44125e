/*
 * Runs when the dialog is shown, finds the Material library's design_bottom_sheet view inside it
 * and sets that view's behaviour to expanded, so the sheet opens at full height.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Opens a news sheet fully expanded once it is shown.
 */
public final class NewsDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        // The cast holds only for a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        View sheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        // Without a sheet view, the dialog keeps its default state.
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
