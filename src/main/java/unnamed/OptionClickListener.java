package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dranomex.leader.eventreg.R;

/**
 * A tap on a row of the searchable select dialog. An option is chosen, or, with multiselect,
 * chosen or taken back; a single choice closes the dialog. The "other" row, after the options,
 * asks for the answer's text.
 */
public final class OptionClickListener implements AdapterView.OnItemClickListener {
    public final SearchableSelectDialogFragment fragment;
    public final boolean multiselect;

    public OptionClickListener(SearchableSelectDialogFragment fragment, boolean multiselect) {
        this.fragment = fragment;
        this.multiselect = multiselect;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchableSelectDialogFragment fragment = this.fragment;
        if (position >= fragment.filteredOptions.size()) {
            EditText input = new EditText(fragment.context);
            input.setText(fragment.question.value);
            new AlertDialog.Builder(fragment.context)
                    .setTitle(R.string.survey_other_hint)
                    .setView(input)
                    .setPositiveButton(R.string.agree, (dialog, which) -> {
                        fragment.question.value = input.getText().toString();
                        fragment.refreshList();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return;
        }
        ChipGroupItem option = fragment.filteredOptions.get(position);
        if (!this.multiselect) {
            fragment.question.selectedOptions.clear();
            fragment.question.selectedOptions.add(option);
            fragment.dismiss();
        } else if (!fragment.question.selectedOptions.remove(option)) {
            fragment.question.selectedOptions.add(option);
        }
    }
}
