package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The programme labels by group: a group's name, then its labels, each checked while its id is in
 * chosen. A label row's id is the label's id, a group row's id is -1.
 */
public final class LabelsListAdapter extends BaseAdapter {
    public final LabelsDialogFragment dialog;
    public final AppSettings2 settings;
    public final Set chosen;
    public final ArrayList rows = new ArrayList();
    public final ArrayList<Boolean> isGroup = new ArrayList<>();

    public LabelsListAdapter(LabelsDialogFragment dialog, LinkedHashMap labels, ArrayList groups, AppSettings2 settings, Set chosen) {
        this.dialog = dialog;
        this.settings = settings;
        this.chosen = chosen;
        // labels holds each group followed by its labels; a label's parent is one of the keys.
        for (Object group : groups) {
            ChipGroupItem item = (ChipGroupItem) labels.get(group);
            this.rows.add(item);
            this.isGroup.add(!labels.containsKey(item.parentId));
        }
    }

    @Override
    public final int getCount() {
        return this.rows.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.rows.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return this.isGroup.get(position) ? -1L : ((ChipGroupItem) this.rows.get(position)).id;
    }

    @Override
    public final boolean isEnabled(int position) {
        return !this.isGroup.get(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        boolean group = this.isGroup.get(position);
        View row = LayoutInflater.from(this.dialog.context).inflate(group ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice, parent, false);
        TextView text = (TextView) row;
        text.setText(((ChipGroupItem) this.rows.get(position)).getName(this.settings));
        if (group) {
            text.setTypeface(text.getTypeface(), Typeface.BOLD);
        } else {
            ((CheckedTextView) row).setChecked(this.chosen.contains(getItemId(position)));
        }
        return row;
    }
}
