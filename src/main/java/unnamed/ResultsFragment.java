package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The broadcasts of the exposition "expositionId" (Broadcasts rows, RecordInfo), numbered in
 * their order; a tap opens the broadcast.
 */
public class ResultsFragment extends BaseFragment2 {
    public Context context;
    public ArrayList records = new ArrayList();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(context);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        long expositionId = this.arguments.getLong("expositionId");
        SQLiteDatabase db = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName()).database;
        records = new ExpositionDao2(db, 2).getExpositionItems(expositionId);
        ListView listView = (ListView) view;
        listView.setAdapter(new MultiViewListAdapter(this, AppSettings2.getInstance(context), 1));
        // The row id is the broadcast's id.
        listView.setOnItemClickListener((parent, row, position, id) -> ((MainActivity) getActivity()).openStreaming(id));
        screenName = "BROADCASTS";
        screenObjectId = expositionId;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The BROADCASTS title from the menu config, else the string resource; the up arrow goes
        // back to the main menu.
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        EventSettings config = ((MainFragmentInterface) context).getMenuConfig();
        if (config != null) {
            actionBar.setTitle(((LocalizedTitles) ((HashMap) config.titles).get(MenuItem3.BROADCASTS)).getTitle(Language.fromContext(context), context));
        } else {
            actionBar.setTitle(getResources().getString(R.string.main_menu_item_broadcasts));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
