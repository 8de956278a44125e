/*
 * Shows the meet cards of one exposition in a grid RecyclerView. onAttach takes the listener
 * interfaces from the host; onCreate reads the arguments and loads the exposition from the
 * database. onCreateView builds the list and an adapter filled with registration counts, then
 * starts loading unless the fragment is in search mode. onResume and onPause set the action bar
 * title and visibility, and pull-to-refresh asks a background service to sync before a delayed
 * follow-up task runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.ActionBar;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnItemActionListener}
 * interface.
 */
public class MeetCardsListFragment extends BaseDialogFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    public Context context;
    public OnItemActionListener itemActionListener;
    public DatabaseHelper databaseHelper;
    /**
     * Zero marks the normal list, where swipe gestures are attached; other values turn them off.
     */
    public int archivedFlag = 0;
    /**
     * When true, pull-to-refresh is disabled and no load starts on view creation.
     */
    public boolean searchable = false;
    /**
     * Stays null unless the arguments carry an exposition_id.
     */
    public Long expositionId = null;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public ArrayList meetCards;
    public MeetsRecyclerAdapter adapter;
    public MeetCardsLoadTask loadTask;
    public View emptyView;
    public TextView emptyText;
    public Button refreshButton;
    public OnFragmentAttachedListener fragmentAttachedListener;
    public String currentQuery;
    public EventConfig expositionInfo;
    /**
     * Single-thread executor, so tasks submitted to it run one at a time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public MainFragmentInterface navigationListener;


    public void loadMeetCards() {
        // Any running load is cancelled first, so only the latest load is active.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new MeetCardsLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void onAttach(Context cont) {
        Log.d("MeetCardsListFragment", "onAttach " + this.toString());
        super.onAttach(cont);
        this.context = cont;
        FragmentActivity activity = getActivity();
        try {
            // Casting at attach time makes a host that lacks an interface fail here, not at the
            // first callback; the navigation listener is cast from the context, the others from
            // the activity.
            this.itemActionListener = (OnItemActionListener) activity;
            this.navigationListener = (MainFragmentInterface) this.context;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnItemActionListener");
        }
        try {
            this.fragmentAttachedListener = (OnFragmentAttachedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentAttached");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MeetCardsListFragment", "onCreate " + this.toString());
        this.meetCards = new ArrayList();
        // Uses the context saved in onAttach, which must therefore run before onCreate.
        this.databaseHelper = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName());
        SQLiteDatabase sqliteDb = this.databaseHelper.database;
        ExpositionDao2 expositionDao = new ExpositionDao2(sqliteDb, AppSettings2.getInstance(context).getLanguage2(), 5);

        BaseBundle args = this.arguments;
        if (args != null) {
            this.archivedFlag = args.getInt("ARCHIVED", 0);
            this.searchable = args.getBoolean("SEARCHABLE", false);
            // The exposition is looked up only if the key is present; -1 is just the fallback for
            // getLong.
            if (args.containsKey("exposition_id")) {
                this.expositionId = args.getLong("exposition_id", -1);
                this.expositionInfo = expositionDao.getExposition(this.expositionId);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_favorites, menu);
        // The shared favorites menu is reused with its PDF export entry hidden.
        menu.findItem(R.id.action_pdf_export).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("MeetCardsListFragment", "onCreateView " + this.toString());
        // The host is told about this fragment before any view exists.
        this.fragmentAttachedListener.onFragmentAttached(this);
        View view = inflater.inflate(R.layout.fragment_meet_cards_list_sg, container, false);
        this.emptyView = view.findViewById(R.id.empty);
        this.emptyText = view.findViewById(R.id.emptyText);
        this.refreshButton = view.findViewById(R.id.refreshButton);
        this.refreshButton.setOnClickListener(new ExportMeetingsClickListener(this, 1));
        this.swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimary, R.color.colorAccent);
        if (!this.searchable) {
            this.swipeRefreshLayout.setOnRefreshListener(this);
        } else {
            this.swipeRefreshLayout.setEnabled(false);
        }

        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, NetworkUtils.getColumnCount(context));
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new SpacingDecoration(9, this));
        // Swipe handling is attached only for the non-archived list.
        if (this.archivedFlag == 0) {
            new ItemTouchHelper(new MeetHolder(this, 0)).attachToRecyclerView(this.recyclerView);
        }

        // Without exposition data no adapter is set, so the list stays empty. The third argument
        // is true when managerCompanyId is 0.
        if (this.expositionInfo != null) {
            this.adapter = new MeetsRecyclerAdapter(this.context, this.meetCards, this.expositionInfo.managerCompanyId == 0);
            SQLiteDatabase sqliteDb = this.databaseHelper.database;
            ExpoDatabase database = new ExpoDatabase(sqliteDb);
            // Counts all registrations for the exposition; if the cursor has no row the total
            // stays 0, and the cursor is closed right after reading.
            Cursor cursor = sqliteDb.rawQuery("select count(*) from Registrations as cnt WHERE exposition_id =?",
                    new String[]{String.valueOf(this.expositionId.longValue())});
            int totalRegistrations = 0;
            if (cursor.moveToFirst()) {
                totalRegistrations = cursor.getInt(0);
            }
            cursor.close();
            int notSentRegistrationCount = database.countUnsentRegistrations(this.expositionId);
            int sentRegistrationCount = database.countSentRegistrations(this.expositionId);
            this.adapter.totalRegistrations = totalRegistrations;
            this.adapter.notSentCount = notSentRegistrationCount;
            this.adapter.sentCount = sentRegistrationCount;
            ExpoDatabase db = new ExpoDatabase(this.databaseHelper.database, AppSettings2.getInstance(context).getLanguage2());
            HashMap labelsById = db.loadRootDirectoryMap(AppSettings2.getInstance(context));
            this.adapter.labelsById = labelsById;
            // The adapter receives the sent, unsent and total counts, the label map, a dialog task
            // and a click listener before it is attached.
            TaskRunnable2 dialog = new TaskRunnable2(this, view, database, 8);
            this.adapter.dialog = dialog;
            MeetListener listener = new MeetListener(this);
            this.adapter.listener = listener;
            this.recyclerView.setAdapter(this.adapter);
        }
        if (!this.searchable) {
            // In search mode loading is left to the search flow.
            this.loadMeetCards();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MeetCardsListFragment", "onDestroy " + this.toString());
        // Cancels the load so it does not run on after the fragment is gone.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventSettings menuConfig = this.navigationListener.getMenuConfig();
        if (menuConfig != null) {
            MainActivity main = (MainActivity) getActivity();
            ActionBar actionbar = main.getSupportActionBar();
            // When the menu config has no contacts entry, the title goes back to the exposition
            // description and the up arrow is turned off.
            if (menuConfig.getMenuIndex(MenuItem3.CONTACTS) == null) {
                actionbar.setDisplayHomeAsUpEnabled(false);
                actionbar.show();
                actionbar.setTitle(this.expositionInfo.getDescription(AppSettings2.getInstance(context)));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity main = (MainActivity) getActivity();
        ActionBar actionbar = main.getSupportActionBar();
        // The custom view in the action bar is hidden while the list is shown.
        if (actionbar != null && actionbar.getCustomView() != null) {
            // The search view is hidden while this list is shown.
            actionbar.getCustomView().setVisibility(View.GONE);
        }

        EventSettings menuConfig = this.navigationListener.getMenuConfig();
        if (menuConfig != null) {
            // The title comes from the menu config's contacts entry in the current language, or
            // from a string resource when there is no config.
            String title = ((LocalizedTitles)menuConfig.titles.get(MenuItem3.CONTACTS))
            .getTitle(Language.fromContext(this.context), this.context);
            actionbar.setTitle(title);
        } else {
            actionbar.setTitle(this.getResources().getString(R.string.drawer_item_meets));
        }


        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.show();
        if (this.navigationListener != null) {
            // Enables search in the host.
            this.navigationListener.setSearchVisible(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        view.findViewById(R.id.downloadReport).setOnClickListener(new ExportMeetingsClickListener(this, 0));
        MenuItem3 exportType = MenuItem3.VCARDEXT;
        // Recorded with the statistics entry of each resume.
        this.screenName = "CONTACTS";
        // The exposition id is recorded with the screen name, and stays null when none was given.
        this.screenObjectId = this.expositionId;
    }

    @Override
    public void onRefresh() {
        // Asks the sync service to run with the no-timeout command.
        this.context.startService(new Intent(this.context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "SYNC_DATA_NO_TIMEOUT"));
        // After 25000 ms, that is 25 s, a dispatch task of kind 13 is posted through the refresh
        // layout.
        this.swipeRefreshLayout.postDelayed(new DispatchTask(13, this), 25000L);
    }
}
