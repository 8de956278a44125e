package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dranomex.leader.eventreg.MainActivity;

import java.util.ArrayList;

/**
 * The broadcasts of the exposition "expositionId" (Broadcasts rows, RecordInfo), numbered in
 * their order; a tap opens the broadcast.
 */
public class ResultsFragment extends BaseFragment2 {
    public Context context;
    public ArrayList records = new ArrayList();

    @Override
    public final void D(Context context) {
        this.context = context;
    }

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        return new ListView(context);
    }

    @Override
    public final void U(View view) {
        long expositionId = this.arguments.getLong("expositionId");
        SQLiteDatabase db = (SQLiteDatabase) DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName()).database;
        records = new ExpositionDao2(db, 2).getExpositionItems(expositionId);
        ListView listView = (ListView) view;
        listView.setAdapter(new MultiViewListAdapter(this, AppSettings2.getInstance(context), 1));
        // The row id is the broadcast's id.
        listView.setOnItemClickListener((parent, row, position, id) -> ((MainActivity) getActivity()).openStreaming(id));
        screenName = "BROADCASTS";
        screenObjectId = expositionId;
    }
}
