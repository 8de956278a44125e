/*
 * Shows the visitors of one exposition from the local SQLite database, with chip filters built
 * from rubricator directories and a free-text search. onAttach takes the host interface, database
 * helper, filter list and search text from the activity. onViewCreated loads the exposition, fills
 * the filter list when it is empty, sets up both adapters, runs the first search and scrolls to a
 * requested visitor. searchVisitors turns the selected chips and the text into one SQL query and
 * replaces the adapter's items. onStart and onResume both adjust the action bar, and onResume runs
 * after onStart.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.ui.GradientButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

public class VisitorsFragment extends BaseFragment2 {
    /**
     * Starts as null and is replaced with the host's subtitle in onAttach.
     */
    public String searchText = null;
    public Context context;

    public MainFragmentInterface mainInterface;

    public AlertDialog visitorsLoader;
    public EventConfig expositionLoader;
    public EventSettings mapLoader;

    /**
     * A value of 0 means no visitor to scroll to; the value comes from the
     * "start_visitor_id_position" argument.
     */
    public long startVisitorId = 0L;

    /**
     * Holds ChipGroupItem filter groups taken from the host in onAttach. onViewCreated adds
     * directories to it only while it is empty.
     */
    public ArrayList visitors = null;

    public DatabaseHelper databaseHelper;
    public RecyclerView recyclerView;
    public RecyclerView filtersRecyclerView;
    public MixedListAdapter visitorsAdapter;
    public MixedListAdapter filtersAdapter;
    public GradientButton applyFilterButton;
    public Group filterGroup;
    public ExpoDatabase visitorDao;

    public boolean filtersApplied = false;

    public View rootView;
    public View emptyView;
    public MenuItem filterMenuItem;

    @Override
    public final void onAttach(Context context) {

        super.onAttach(context);

        this.context = context;
        try {
            // If the host does not implement MainFragmentInterface, the cast throws and the catch
            // only logs. mainInterface, databaseHelper, visitors and searchText then keep their
            // previous values.
            this.mainInterface = ((MainFragmentInterface) context);

            databaseHelper = DatabaseHelper.open(context, mainInterface.getDatabaseName());

            visitors = mainInterface.getFragmentList();
            searchText = mainInterface.getSubtitle();
        } catch (ClassCastException e) {
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, new StringBuilder(), " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_filter, menu);
        filterMenuItem = menu.findItem(R.id.action_filter);

        if (!hasSelectedFilters() && TextUtils.isEmpty(searchText)) {
            filterMenuItem.setVisible(false);
        } else {
            filterMenuItem.setVisible(false);
        }
        // Clicks on the filter item go to BackClickListener with code 6, with this fragment passed
        // as its target.
        filterMenuItem.setOnMenuItemClickListener(new BackClickListener(6, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept across view recreations, but the child lookups
        // below run again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_visitors_sg, container, false);
        }

        recyclerView = rootView.findViewById(R.id.recyclerView);
        filtersRecyclerView = rootView.findViewById(R.id.filtersRecyclerView);
        filterGroup = rootView.findViewById(R.id.filterGroup);
        emptyView = rootView.findViewById(R.id.empty);
        // The filter group stays hidden until updateFilterViews makes it visible.
        filterGroup.setVisibility(View.GONE);

        applyFilterButton = rootView.findViewById(R.id.applyFilter);
        applyFilterButton.setOnClickListener(new ClickHandler(29, this));

        // The count check stops a second SpacingDecoration from being added to the reused root
        // view.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingDecoration(17, this));
        }
        return rootView;
    }

    @Override
    public final void onDetach() {

        super.onDetach();
        context = null;
        mainInterface = null;
    }

    @Override
    public final void onResume() {

        super.onResume();
        try {
            // Assumes the host is MainActivity. Any exception here, including one from calls made
            // on a null action bar after the null check, is caught and printed.
            ActionBar titleBar = ((MainActivity)getActivity()).getSupportActionBar();
            if (titleBar != null) {
                titleBar.setTitle(null);
                if (titleBar.getCustomView() != null) {
                    titleBar.getCustomView().setVisibility(View.VISIBLE);
                } else {
                    // Without a custom view, the title becomes the exposition description in the
                    // app's language.
                    titleBar.setTitle(expositionLoader.getDescription(AppSettings2.getInstance(context)));
                }
            }
            titleBar.setDisplayHomeAsUpEnabled(false);
            titleBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {

        super.onStart();
        ActionBar titleBar = ((MainActivity)getActivity()).getSupportActionBar();
        // Hides the custom title view; onResume shows it again if it exists.
        if (!(titleBar == null || titleBar.getCustomView() == null)) {
            titleBar.getCustomView().setVisibility(View.GONE);
        }
        if (mapLoader != null) {
            String tag2 = AppSettings2.getInstance(context).getLanguage2();
            Language language = Language.RU;
            String upperTag = tag2.toUpperCase();
            // The language tag is upper-cased and looked up in Language.byName. An unknown tag
            // falls back to RU.
            Language language2 = Language.byName.containsKey(upperTag) ? Language.valueOf(tag2.toUpperCase()) : language;
            titleBar.setTitle(((LocalizedTitles) ((HashMap) mapLoader.titles).get(MenuItem3.VISITORS)).getTitle(language2, context));
        } else {
            titleBar.setTitle(getResources().getString(R.string.main_menu_item_visitors));
        }

        titleBar.setDisplayHomeAsUpEnabled(true);
        titleBar.show();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // With no arguments, nothing below runs, including enabling the options menu.
        BaseBundle args = this.arguments;
        if (args != null) {
            setHasOptionsMenu(true);

            long expositionId = args.getLong("expositionId");
            startVisitorId = args.getLong("start_visitor_id_position");

            ExpositionDao2 expositionDao = new ExpositionDao2(databaseHelper.database, AppSettings2.getInstance(context).getLanguage2(), 5);
            expositionLoader = expositionDao.getExposition(expositionId);
            try {
                SQLiteDatabase db1 = databaseHelper.database;
                AppSettings2.getInstance(context).getLanguage2();
                ExpositionDao2 expositionDao2 = new ExpositionDao2(db1, 0);
                ExpoDatabase localExpoDatabase = new ExpoDatabase(databaseHelper.database, AppSettings2.getInstance(context).getLanguage2());

                expositionDao2.getAnkets(true, expositionLoader.expoId);
                ArrayList<Long> numArr = expositionLoader.getVisitorRubricatorIds(context);

                if (this.visitors.size() == 0) {
                    // Adds one filter group per visitor rubricator id, each with its child
                    // directories loaded. A failure for one id is printed, and that id is skipped.
                    for (Long visitorRubricatorId : numArr) {
                        try {
                            ChipGroupItem parentDirectory = localExpoDatabase.loadDirectory(visitorRubricatorId);
                            parentDirectory.children = localExpoDatabase.loadChildDirectories(visitorRubricatorId, "_id");
                            visitors.add(parentDirectory);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                filtersAdapter = new MixedListAdapter(context, this.visitors, this.searchText, new ConsensusValue(15, this));
                // Span count 1 with orientation 0, which is horizontal, lays the filter chips out
                // in a single scrolling row.
                filtersRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, 0, false));
                filtersRecyclerView.setAdapter(filtersAdapter);

                visitorDao = new ExpoDatabase(databaseHelper.database, AppSettings2.getInstance(context).getLanguage2());
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The visitors adapter starts with an empty list. searchVisitors fills it only
                // when a filter or text is present; otherwise the empty view is shown.
                visitorsAdapter = new MixedListAdapter(context, new ArrayList(), localExpoDatabase.loadRootDirectoryMap(AppSettings2.getInstance(context)), new ActionDispatcher(27, this));

                searchVisitors(mainInterface.getSubtitle());

                recyclerView.setAdapter(visitorsAdapter);
                updateFilterViews();

                // Scroll to the visitor whose id was passed in the arguments.
                if (startVisitorId > 0) {
                    // Checks every item without stopping, casting each to VisitorBadge and
                    // scrolling at each match, so the last match decides the final position.
                    ArrayList visitorBadges3 = visitorsAdapter.items;
                    int i = 0;
                    for (Object obj : visitorBadges3) {

                        if (((VisitorBadge) obj).visitorId == startVisitorId) {
                            recyclerView.scrollToPosition(i);
                        }
                        i++;
                    }
                }
                MenuItem3 menuItem3 = MenuItem3.VCARDEXT;
                // Set only when every step above succeeded, because a failure jumps to the catch.
                screenName = "VISITORS";
                screenObjectId = expositionLoader.expoId;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                View contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
                // Adds a global layout listener to the activity's content view each time this runs
                // with arguments.
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this, contentView));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Collects the ids of the selected items across all filter groups into a set, so duplicates
     * collapse. It then queries at most 500 matching visitors and swaps them into the adapter. It
     * returns at once when the adapter has not been built yet.
     */
    public final void searchVisitors(String str) {
        ArrayList visitorBadges;
        if (visitorsAdapter == null) {
            return;
        }

        String categoryCriteria = null;
        HashSet directorySet = new HashSet();
        HashSet newDirectoryOrder = new HashSet();

        Iterator it = visitors.iterator();
        while (it.hasNext()) {
            ChipGroupItem visitorFilter = (ChipGroupItem) it.next();
            Iterator it2 = visitorFilter.selectedItems.iterator();
            while (it2.hasNext()) {
                ChipGroupItem chipGroupItem = (ChipGroupItem) it2.next();
                directorySet.add(chipGroupItem.id);
            }

            Iterator it3 = visitorFilter.children.iterator();
            while (it3.hasNext()) {
                ChipGroupItem chipGroupItem2 = (ChipGroupItem) it3.next();
                newDirectoryOrder.add(chipGroupItem2.id);
            }
        }

        if (directorySet.size() > 0) {
            // The ids are joined with commas. For example, ids 4 and 9 become "4,9" or "9,4",
            // because HashSet order is not fixed.
            categoryCriteria = TextUtils.join(",", new ArrayList<>(directorySet));
        }

        // When there are neither selected filters nor search text, the query is skipped and the
        // adapter keeps its earlier items.
        if (!TextUtils.isEmpty(categoryCriteria) || !TextUtils.isEmpty(str)) {

            MixedListAdapter visitorBadgesRecycler = visitorsAdapter;
            ExpoDatabase localExpoDatabase = visitorDao;
            long expositionId = expositionLoader.expoId;

            visitorBadges = new ArrayList();

            if (!TextUtils.isEmpty(categoryCriteria)) {
                categoryCriteria = LayoutInflaterHelper.concat(" AND VA.value IN (", categoryCriteria, ") ");
            } else {
                categoryCriteria = "";
            }

            SQLiteDatabase db1 = localExpoDatabase.db;
            Cursor cursor;
            if (!TextUtils.isEmpty(str)) {
                // The search text is wrapped in % for a substring LIKE and bound as a parameter.
                // The LEFT JOIN can repeat a visitor once per value row, and GROUP BY V.id
                // collapses those repeats back to one row per visitor.
                cursor = db1.rawQuery(LayoutInflaterHelper.concat("SELECT V.* FROM Visitors AS V LEFT JOIN VisitorAvals AS VA ON V.id = VA.cart_id WHERE  V.trash = ? AND visitor_status_id != ?  AND  V.exposition_id = ? ",
                        categoryCriteria,
                        " AND ( V.search_text like ? ) GROUP BY V.id  ORDER BY V.lastname ASC, V.firstname ASC, V.secondname ASC LIMIT 500"),
                        new String[]{"0", String.valueOf(518), String.valueOf(expositionId), LayoutInflaterHelper.concat("%", str, "%")});
            } else {
                cursor = db1.rawQuery(LayoutInflaterHelper.concat("SELECT V.* FROM Visitors AS V LEFT JOIN VisitorAvals AS VA ON V.id = VA.cart_id WHERE  V.trash = ? AND visitor_status_id != ?  AND V.exposition_id = ? ",
                        categoryCriteria, " GROUP BY V.id  ORDER BY V.lastname ASC, V.firstname ASC, V.secondname ASC  LIMIT 500"),
                        new String[]{"0", String.valueOf(518), String.valueOf(expositionId)});
            }

            // moveToFirst returns false on an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    visitorBadges.add(ExpoDatabase.readVisitor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The whole list is replaced, so notifyDataSetChanged rebinds every row.
            visitorBadgesRecycler.items = visitorBadges;
            visitorBadgesRecycler.notifyDataSetChanged();
        }
        // The empty view tracks the adapter's current items, whether or not a query ran this time.
        if (visitorsAdapter.items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true as soon as any group has a selected item, and false for an empty list.
     */
    public final boolean hasSelectedFilters() {
        Iterator it = this.visitors.iterator();
        while (it.hasNext()) {
            if (((ChipGroupItem) it.next()).selectedItems.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public final void updateFilterViews() {

        filterGroup.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.bottomTextView).setVisibility(filtersApplied ? View.GONE : View.VISIBLE);
        // This second call always hides bottomTextView, overriding the filtersApplied choice on
        // the line above.
        rootView.findViewById(R.id.bottomTextView).setVisibility(View.GONE);

        // The bottom line view is hidden only when the layout contains it.
        if (rootView.findViewById(R.id.bottomLineView) != null) {
            rootView.findViewById(R.id.bottomLineView).setVisibility(View.GONE);
        }

        applyFilterButton.setVisibility(View.GONE);
        if (filterMenuItem != null) {
            filterMenuItem.setVisible(false);
        }
        // Hides the host's search, which this depends on mainInterface still being set.
        mainInterface.setSearchVisible(false);
    }
}
