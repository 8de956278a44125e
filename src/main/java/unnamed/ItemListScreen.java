/*
 * Fragment that lists the items of one exposition, whose id arrives in the arguments under expoId.
 * onAttach keeps the context and opens the database named by the host. onCreateView inflates the
 * layout once and looks up the list and empty views. Each onResume reloads the exposition and then
 * its items into an ItemsAdapter, and an empty view replaces the list when the query returns
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ItemListScreen extends BaseFragment2 {
    public Context context;
    public EventConfig expo;
    public DatabaseHelper dbHelper;
    public long expoId;
    public MainFragmentInterface activity;
    public ItemsAdapter adapter;
    public ConstraintLayout emptyView;

    public RecyclerView recycler;
    public ExpositionDao2 query;
    public View rootView;

    @Override
    public final void onResume() {
        super.onResume();
        loadExpo();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // The host must be a MainFragmentInterface. Otherwise the error is logged and dbHelper
            // stays null, so loadExpo later fails inside its catch.
            activity = (MainFragmentInterface) context;
            dbHelper = DatabaseHelper.open(this.context, activity.getDatabaseName());
        } catch (ClassCastException e) {
            e.printStackTrace();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, new StringBuilder(), " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept on the fragment, so later calls reuse the view inflated the first time
        // instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(com.dranomex.leader.eventreg.R.layout.fragment_items, container, false);
        }
        recycler = rootView.findViewById(com.dranomex.leader.eventreg.R.id.recyclerView);
        emptyView = rootView.findViewById(com.dranomex.leader.eventreg.R.id.empty);
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // After detach both are null, and loading before the next onAttach fails inside loadExpo's
        // catch.
        context = null;
        activity = null;
    }

    /**
     * Nothing loads without arguments. Any failure, including one in loadItems, is printed and
     * swallowed, so the list keeps its previous state.
     */
    public final void loadExpo() {
        try {
            BaseBundle args = this.arguments;
            if (args == null) {
                return;
            }
            long id = args.getLong("expoId");
            // expo must be set before loadItems, which reads its title for the adapter.
            expo = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(context).getLanguage2(), 5).getExposition(id);
            loadItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadItems() {
        // A fresh layout manager is set on every load, since each resume rebuilds the list.
        recycler.setLayoutManager(new LinearLayoutManager(context));
        AppSettings2 appSettings2 = AppSettings2.getInstance(context);
        BaseBundle args = this.arguments;
        if (args == null) {
            return;
        }
        expoId = args.getLong("expoId");
        String language = AppSettings2.getInstance(context).getLanguage2();
        query = new ExpositionDao2(dbHelper.database, language, 6);
        ArrayList hallsList = query.searchItems(expoId, "");
        EventConfig expo = this.expo;
        // With no exposition loaded, the adapter gets an empty title.
        String title = expo != null ? expo.getTitle(appSettings2) : "";
        adapter = new ItemsAdapter(context, hallsList, title, new CallbackDispatcher2(11, this));
        recycler.setAdapter(adapter);
        // The empty view and the list are toggled by item count, so an empty result shows the
        // placeholder instead of a blank list.
        if (adapter.items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
    }
}
