/*
 * Shows a question's options in a searchable list dialog that allows either a single choice or
 * several. onAttach stores the context, then onCreateDialog inflates the layout, attaches the
 * search watcher and the item listener, and calls refreshList. refreshList rebuilds the rows from
 * the option group's children filtered by the search text, adds an optional "other" row, and
 * re-checks the question's selected options. It relies on optionGroup, searchField and listView,
 * which onCreateDialog sets first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.Iterator;
import androidx.appcompat.app.AlertDialog;

public class SearchableSelectDialogFragment extends BaseDialogFragment2 implements View.OnClickListener {

    public Context context;
    public Anket question;
    public ChipGroupItem optionGroup;
    /**
     * Holds the options that pass the current filter, in row order, so that row i shows
     * filteredOptions[i]; refreshList maps selections to rows through indexOf on this list.
     */
    public final ArrayList<ChipGroupItem> filteredOptions = new ArrayList<>();
    public ArrayList<ChipGroupItem> allOptions = new ArrayList<>();
    public String title;
    public ListView listView;
    public EditText searchField;
    public CallbackDispatcher2 dispatcher;
    public final SearchTextWatcher textWatcher = new SearchTextWatcher(this, 1);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_search, container, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an attached context the custom dialog cannot be built, so the base dialog is
        // returned instead.
        if (context == null)
            return super.onCreateDialog(savedInstanceState);

        final DialogDelegate b = new DialogDelegate(context);
        AlertDialog.Builder p = (AlertDialog.Builder) b.target;
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_search, null);
        listView = view.findViewById(R.id.listView);
        searchField = view.findViewById(R.id.editText);
        p.setView(view);
        searchField.addTextChangedListener(textWatcher);

        // With no option group, refreshList is skipped, so the list stays empty and the title
        // stays null.
        optionGroup = question.directory;
        if (optionGroup != null) {

            AppSettings2 ms = AppSettings2.getInstance(context);
            title = optionGroup.getName(ms);

            // Type 4 selects multi-choice mode here and the multichoice row layout in refreshList;
            // any other type gives single choice.
            final boolean isMultiselect = question.type == 4;

            if (isMultiselect)
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            else
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            listView.setOnItemClickListener(new OptionClickListener(this, isMultiselect));

            refreshList();
        }
        b.setPositiveButton(context.getResources().getString(R.string.agree), new ClickAction(10));
        p.setTitle(title);
        return b.buildDialog();
    }

    @Override
    public final void onClick(View v) {

    }

    public final void refreshList() {
        allOptions = optionGroup.children;
        filteredOptions.clear();
        AppSettings2 ms = AppSettings2.getInstance(context);
        ArrayList<String> source = new ArrayList<>();
        String lockable = searchField.getText().toString();
        Iterator<ChipGroupItem> iterator = allOptions.iterator();

        while(iterator.hasNext()) {
            ChipGroupItem current = iterator.next();
            String val = current.getName(ms);
            // Blank search text keeps every option. Otherwise the test is a case-insensitive
            // substring match, so "ab" keeps "Cabin" because "cabin" contains "ab".
            if (!TextUtils.isEmpty(lockable) && !val.toLowerCase().contains(lockable.toLowerCase())) {
            } else {
                filteredOptions.add(current);
                source.add(val);
            }
        }

        // The "other" row is appended after all filtered options, so its position equals
        // filteredOptions.size(), and the final check relies on that. When a value has been
        // entered, the row shows it in parentheses.
        if(question.isOther) {

            if (!TextUtils.isEmpty(question.value))
                source.add(context.getResources().getString(R.string.survey_other_hint) + " (" + question.value + ")");
            else
                source.add(context.getResources().getString(R.string.survey_other_hint));
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, question.type == 4 ? android.R.layout.select_dialog_multichoice : android.R.layout.select_dialog_singlechoice, source);
        this.listView.setAdapter(adapter);
        Iterator it3 = question.selectedOptions.iterator();

        int index;
        while(it3.hasNext()) {
            ChipGroupItem current = (ChipGroupItem) it3.next();
            // A selected option hidden by the filter gives index -1 and is skipped. Each visible
            // one is checked and scrolled to, so the view ends near the last selected option.
            index = filteredOptions.indexOf(current);
            if (index < 0)
                continue;
            listView.setItemChecked(index, true);
            listView.smoothScrollToPosition(index);
        }

        if (question.isOther && !TextUtils.isEmpty(question.value)) {
            // The "other" row is checked only when text has been entered for it.
            listView.setItemChecked(filteredOptions.size(), true);
        }

    }
}
