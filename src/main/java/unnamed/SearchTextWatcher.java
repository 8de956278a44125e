/*
 * Routes each edit of a text field to the object it was built with: the kind chosen at
 * construction tells afterTextChanged how to cast target and whether to store the text or
 * re-filter a list. Only afterTextChanged acts; the other two callbacks are empty, so the handling
 * sees the whole text after every change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows a typed text; kind picks the field: 1 the option search of a select dialog, 2 the
 * company search of the map, 3 that of the map's route dialog, 4 the "other" answer of a survey
 * question, 6 a registration field, 7 the visitor search row.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Lets the select dialog pass itself first; the arguments are swapped and handed to the main
     * constructor.
     */
    public SearchTextWatcher(SearchableSelectDialogFragment target, int kind) {
        this(kind, target);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        switch (this.kind) {
            case 1:
                ((SearchableSelectDialogFragment) this.target).refreshList();
                return;
            case 2: {
                FindCompanyFragment fragment = (FindCompanyFragment) this.target;
                // The companies adapter may not exist yet; typing before it is set changes
                // nothing, and that text is not kept for later.
                if (fragment.companiesAdapter != null) {
                    fragment.companiesAdapter.query = text;
                    fragment.companiesAdapter.applyFilter();
                }
                return;
            }
            case 3: {
                ListSheetFragment sheet = (ListSheetFragment) this.target;
                // query must be set before applyFilter, which reads it to build the shown rows.
                sheet.adapter.query = text;
                sheet.adapter.applyFilter();
                return;
            }
            case 4:
                ((GridAnswerAdapter) this.target).question.answerText = text;
                return;
            case 6:
                ((Anket) this.target).value = text;
                return;
            // Any kind not listed above, such as 7, is taken as the visitor search row; the
            // dispatcher's target must be a MixedListAdapter whose callback holds the
            // VisitorsFragment, or the casts throw.
            default: {
                ChipSearchViewHolder holder = (ChipSearchViewHolder) this.target;
                MixedListAdapter adapter = (MixedListAdapter) holder.actionDispatcher.target;
                ((VisitorsFragment) ((ConsensusValue) adapter.callback).value).searchText = text;
            }
        }
    }
}
