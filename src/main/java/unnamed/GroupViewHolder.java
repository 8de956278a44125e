package unnamed;

import android.view.View;
import android.widget.TextView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * A filter chip group row: its title, chips, and the add and done chips.
 */
public final class GroupViewHolder extends ViewHolderBase {
    public TextView titleView;
    public ChipGroup chipGroup;
    public Chip addChip;
    public Chip completeChip;

    public GroupViewHolder(View view) {
        super(view);
    }
}
