package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

/**
 * Reads the meet cards of the list's exposition from the local database (the registration journal
 * and the meets, ExpoDatabase.loadJournalSearch with the list's current search text), then shows
 * them, or the empty text when there are none.
 */
public final class MeetCardsLoadTask extends AsyncTask<Void, Void, ArrayList> {
    public final MeetCardsListFragment fragment;

    public MeetCardsLoadTask(MeetCardsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final ArrayList doInBackground(Void... params) {
        MeetCardsListFragment fragment = this.fragment;
        if (fragment.expositionId == null) {
            return new ArrayList();
        }
        String query = fragment.currentQuery == null ? "" : fragment.currentQuery;
        return new ExpoDatabase(fragment.databaseHelper.database).loadJournalSearch(fragment.expositionId, query);
    }

    @Override
    protected final void onPostExecute(ArrayList cards) {
        MeetCardsListFragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.meetCards.clear();
        fragment.meetCards.addAll(cards);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (cards.isEmpty()) {
            fragment.emptyText.setText(fragment.searchable && fragment.currentQuery != null && !fragment.currentQuery.isEmpty()
                    ? R.string.text_empty_search : R.string.text_empty_items_list);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
