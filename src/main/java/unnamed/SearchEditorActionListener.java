/*
 * Handles the Done key in the chip search field. It opens the search dialog through the holder's
 * dispatcher when one is set, then drops focus from the field and consumes the event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final ChipSearchViewHolder holder;

    public SearchEditorActionListener(ChipSearchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ActionDispatcher actionDispatcher = holder.actionDispatcher;
            if (actionDispatcher != null) {
                actionDispatcher.showSearchDialog();
            }
            holder.searchEditText.clearFocus();
            return true;
        }
        // Other actions return false, so the default editor handling still runs.
        return false;
    }
}
