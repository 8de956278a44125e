/*
 * Relays focus changes to the OnFocusChangeListener held in the SearchView's U field, and does
 * nothing when that field is null.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        SearchView searchView = this.searchView;
        View.OnFocusChangeListener onFocusChangeListener = searchView.U;
        if (onFocusChangeListener != null) {
            // The stored SearchView is reported as the source view, not the view argument that
            // actually changed focus.
            onFocusChangeListener.onFocusChange(searchView, z);
        }
    }
}
