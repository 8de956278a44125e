package unnamed;

import android.view.View;

/**
 * The buttons of the visitor search row: kind 0 searches (as the keyboard's Done does), kind 1
 * clears the typed text.
 */
public final class SearchButtonClickListener implements View.OnClickListener {
    public final ChipSearchViewHolder holder;
    public final int kind;

    public SearchButtonClickListener(ChipSearchViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.holder.actionDispatcher.showSearchDialog();
        } else {
            this.holder.searchEditText.setText("");
        }
    }
}
