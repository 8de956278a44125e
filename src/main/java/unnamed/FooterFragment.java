/*
 * Lists the visitors that ExpoDatabase.loadVisitors returns for the exposition id in the
 * fragment's arguments, and opens a matchmaking screen for one of them. onAttach must run first:
 * it sets the context, the host and the database helper that onViewCreated needs to build the
 * adapter. onCreateView finds the list and the empty view, onViewCreated fills them, and openStaff
 * later reads the adapter's items by position.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MeetExtActivity;
import com.dranomex.leader.eventreg.R;

/**
 * The visitor's profile screen (MainActivity.openVisitorProfile) for a visitor who is not staff:
 * the staff of the exposition "expositionId" (Visitors with status 518). A tap on one opens the
 * times to book a meeting with them.
 */
public class FooterFragment extends BaseFragment2 {
    public Context context;
    public MainFragmentInterface host;
    public DatabaseHelper databaseHelper;
    public RecyclerView recyclerView;
    public View emptyView;
    public MixedListAdapter adapter;
    public long expositionId;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the hosting context does not implement
        // MainFragmentInterface.
        this.host = (MainFragmentInterface) context;
        // The database name comes from the host, not from this fragment.
        this.databaseHelper = DatabaseHelper.getInstance(context, this.host.getDatabaseName());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_reps, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.empty);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The id is kept in a field because openStaff needs it again when a row is tapped.
        expositionId = this.arguments.getLong("expositionId");
        ExpoDatabase dao = new ExpoDatabase(databaseHelper.database);
        adapter = new MixedListAdapter(context, dao.loadVisitors(expositionId), dao.loadRootDirectoryMap(AppSettings2.getInstance(context)), new ActionDispatcher(27, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpacingDecoration(13, this));
        recyclerView.setAdapter(adapter);
        // The empty view is shown only when the adapter has no items; this is checked once, here.
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        // These BaseFragment2 fields record this screen's name and the exposition it shows.
        screenName = "SALESREPS";
        screenObjectId = expositionId;
    }

    /** Opens the meeting times of the staff member at position (readVisitor keeps the user id in createdAt). */
    public final void openStaff(int position) {
        // The cast assumes the item at a tapped position is a VisitorBadge; any other item type
        // throws ClassCastException.
        VisitorBadge staff = (VisitorBadge) adapter.items.get(position);
        MainActivity activity = (MainActivity) getActivity();
        MatchmakingFragment fragment = MatchmakingFragment.newInstance(expositionId, host.getCurrentUser(), staff.createdAt, staff.getFullName(), true);
        // getActivity is cast to MainActivity, so this works only while the fragment is hosted by
        // that activity, whose fragmentContainer receives the new fragment.
        MeetExtActivity.showFragment(activity.getSupportFragmentManager(), activity.fragmentContainer, fragment, false, true);
    }
}
