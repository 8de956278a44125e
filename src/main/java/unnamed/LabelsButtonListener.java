package unnamed;

import android.view.View;

/**
 * The buttons of the labels dialog: 0 clears the chosen labels, 1 stores them and applies them to
 * the programme.
 */
public final class LabelsButtonListener implements View.OnClickListener {
    public final LabelsDialogFragment dialog;
    public final int kind;

    public LabelsButtonListener(LabelsDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ExpoProgramItemsFragment fragment = (ExpoProgramItemsFragment) this.dialog.labelsState.second;
        if (this.kind == 0) {
            fragment.selectedLabelIds.clear();
            ((LabelsListAdapter) this.dialog.labelsListView.getAdapter()).notifyDataSetChanged();
            return;
        }
        this.dialog.labelsState.saveSelectedLabels();
        this.dialog.dismiss();
    }
}
