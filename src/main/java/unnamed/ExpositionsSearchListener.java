package unnamed;

import androidx.appcompat.widget.SearchView;

import com.dranomex.leader.eventreg.ExpositionsActivity;

/**
 * The search field of the event list (kind 2): every change of the text filters the list, and the
 * empty text is brought up to date.
 */
public final class ExpositionsSearchListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final ExpositionsActivity activity;

    public ExpositionsSearchListener(int kind, ExpositionsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        ExpositionsActivity activity = this.activity;
        activity.searchText = newText;
        if (activity.expositionsAdapter != null) {
            activity.expositionsAdapter.filter(newText);
            activity.refreshCommandState();
        }
        return true;
    }
}
