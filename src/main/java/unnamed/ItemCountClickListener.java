/*
 * Handles clicks on RubricatorsBottomSheet buttons. Action 0 only dismisses the sheet. Any other
 * action counts the selected items across the model's groups, passes the total to updateCount and
 * then dismisses.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ItemCountClickListener implements View.OnClickListener {
    public final int action;
    public final RubricatorsBottomSheet bottomSheet;

    public ItemCountClickListener(RubricatorsBottomSheet rubricatorsBottomSheet, int i) {
        this.action = i;
        this.bottomSheet = rubricatorsBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                RubricatorsBottomSheet rubricatorsBottomSheet = this.bottomSheet;
                rubricatorsBottomSheet.dismiss();
                break;
            default:
                RubricatorsBottomSheet rubricatorsBottomSheet2 = this.bottomSheet;
                MapSearchListener rubricatorModel = rubricatorsBottomSheet2.rubricatorModel;
                ArrayList groups = rubricatorModel.getGroups();
                // Total number of items over all groups.
                int size = groups.size();
                int sumOf = 0;
                int index = 0;
                // For example, groups with 2, 0 and 3 selected items give 5, and an empty group
                // list gives 0.
                while (index < size) {
                    Object group = groups.get(index);
                    index++;
                    // Each group must be a ChipGroupItem. Otherwise the cast throws, and
                    // updateCount and dismiss are skipped.
                    sumOf += ((ChipGroupItem) group).selectedItems.size();
                }
                // The count is updated before dismiss, while the sheet still holds the model.
                rubricatorModel.updateCount(sumOf);
                rubricatorsBottomSheet2.dismiss();
                break;
        }
    }
}
