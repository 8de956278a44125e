/*
 * Edits a filter group's chosen entries from its chips. A remove chip drops its one entry at once;
 * a choose chip opens a multi-choice dialog whose checks start from the current selection and are
 * written back only on agree. Either way changed() redraws the chip's row and, for a
 * GroupChipAdapter, tells its listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

/**
 * The chips of a filter group: kinds 0 and 2 take the chip's item out of the group's choice,
 * kinds 1 and 3 let the user choose the group's items in a list. adapter is a GroupChipAdapter
 * (kinds 0, 1) or a MixedListAdapter (kinds 2, 3).
 */
public final class ChipClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final ChipGroupItem group;
    public final Object item;
    public final int position;
    public final int kind;

    public ChipClickListener(RecyclerView.Adapter adapter, ChipGroupItem group, Object item, int position, int kind) {
        this.adapter = adapter;
        this.group = group;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Removing an entry that is not chosen changes nothing, but the row is still redrawn.
        if (this.kind == 0 || this.kind == 2) {
            this.group.selectedItems.remove(this.item);
            changed();
            return;
        }
        Context context = view.getContext();
        AppSettings2 settings = AppSettings2.getInstance(context);
        // For kinds 1 and 3 item is the list of ChipGroupItem entries offered, not a single entry.
        ArrayList items = (ArrayList) this.item;
        String[] names = new String[items.size()];
        boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = ((ChipGroupItem) items.get(i)).getName(settings);
            checked[i] = this.group.selectedItems.contains(items.get(i));
        }
        // Toggles only change the checked array; cancel leaves the group's selection untouched.
        new AlertDialog.Builder(context)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.agree, (dialog, which) -> {
                    // The selection is rebuilt in list order, e.g. entries [A, B, C] with B and C
                    // ticked give [B, C]; anything chosen before that is not in this list is
                    // dropped.
                    this.group.selectedItems.clear();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            this.group.selectedItems.add(items.get(i));
                        }
                    }
                    changed();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void changed() {
        this.adapter.notifyItemChanged(this.position);
        // A MixedListAdapter only gets the redraw.
        if (this.adapter instanceof GroupChipAdapter) {
            ((GroupChipAdapter) this.adapter).listener.onChanged();
        }
    }
}
