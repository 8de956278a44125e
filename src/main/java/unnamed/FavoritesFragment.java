/*
 * Fragment that shows favorites for one exposition in three tabs (program, exhibitors, items)
 * sharing one RecyclerView. onAttach gets the host interface and database helper. onViewCreated
 * loads the exposition from its id argument, and initAdapters fills or refills all three adapters.
 * onResume reloads the program tab or reselects the current tab, then updates the empty view,
 * bottom menu and action bar. onSearchQueryChanged routes the query to the selected tab's adapter.
 * onActivityResult applies a favorite flag returned for an exhibitor row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

public class FavoritesFragment extends BaseFragment2 {
    /**
     * One adapter per tab: program for tab 0, exhibitors for tab 1, items for tab 2. Each is
     * created once and refilled on later initAdapters calls.
     */
    public ExhibitorsAdapter exhibitorAdapter;
    public SpeakerListAdapter programAdapter;
    public ItemsAdapter itemsAdapter;

    public RecyclerView recyclerView;
    public MainFragmentInterface mainInterface;
    public EventConfig exposition;
    /**
     * Kept after the first inflation so a recreated view reuses the same hierarchy and its
     * listeners.
     */
    public View rootView;
    public AlertDialog progressDialog;
    public View emptyView;
    public TextView emptyTextView;
    public MenuItem pdfExportItem;
    public TabLayout tabLayout;
    public Context context;
    public DatabaseHelper databaseHelper;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 901 for request 900 is handled. The extras carry the row position, the
        // company id and the new favorite flag.
        if (requestCode == 900 && resultCode == 901) {
            try
            {
                int company_position = data.getIntExtra("company_position",-1);
                boolean is_favorite = data.getBooleanExtra("is_favorite",false);
                long company_id = data.getLongExtra("company_id",-1);
                // The -1 defaults stand for a missing extra, which skips the update.
                if(company_position>=0 && company_id>=0)
                {
                    Company company = ((PageSchemeInfo) exhibitorAdapter.filteredItems.get(company_position)).scheme;
                    // The favorite set changes only if the company now at that position has the
                    // returned id. If another company sits there, for example after re-filtering,
                    // nothing changes.
                    if(company.id==company_id)
                    {
                        if(is_favorite)
                            company.favoriteExpositionIds.add(exposition.expoId);
                        else
                            company.favoriteExpositionIds.remove(exposition.expoId);
                        exhibitorAdapter.notifyItemChanged(company_position);
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception, for example from a null data intent, is only printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // If the host does not implement MainFragmentInterface, the error is only logged, and
        // mainInterface and databaseHelper stay null.
        try {
            mainInterface = (MainFragmentInterface)context;
            databaseHelper = DatabaseHelper.getInstance(this.context, mainInterface.getDatabaseName());
        } catch (final ClassCastException e) {
            StringBuilder builder = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, builder, " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_favorites, menu);
        pdfExportItem = menu.findItem(R.id.action_pdf_export);
        // PDF export is offered only when tabLayout has been found by onCreateView.
        if (tabLayout != null) {
            pdfExportItem.setVisible(true);
        }
        else {
            pdfExportItem.setVisible(false);
        }
        pdfExportItem.setOnMenuItemClickListener(new BackClickListener(2, this));
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle savedInstanceState) {
        // The flag records whether this call inflated the root. The view lookups below still run
        // on every call.
        boolean isNewRootView = rootView == null;
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_favorites_program_first, viewGroup, false);
        }
        emptyView = rootView.findViewById(R.id.empty);
        emptyTextView = rootView.findViewById(R.id.emptyText);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tabLayout = rootView.findViewById(R.id.tabLayout);

        try {
            // If the tab layout's first child is a LinearLayout, 1×1 dividers in textFieldColor
            // are drawn between tabs. Failures are only printed.
            View child = tabLayout.getChildAt(0);
            if (child instanceof LinearLayout) {
                LinearLayout ll = ((LinearLayout) child);
                ll.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(getResources().getColor(R.color.textFieldColor));
                drawable.setSize(1, 1);

                ll.setDividerPadding(20);
                ll.setDividerDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The retained rootView keeps its tab listener, so it is added only once.
        if (isNewRootView) {
            tabLayout.addOnTabSelectedListener(new TabSelectListener(4, this));
        }
        // Checking the count stops repeated calls on the retained RecyclerView from stacking
        // decorations.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingDecoration(5, this));
        }
        return rootView;
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        // Only the host references are dropped. The retained rootView and the adapters remain.
        context = null;
        mainInterface = null;
    }

    @Override
    public final void onPause() {
        // Dismisses the dialog, if one exists, before the screen pauses.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Tab 0 is reloaded directly from the database. For other tabs, selectTab on the
            // already selected tab dispatches a reselect to the tab listeners.
            if (tabLayout != null) {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    refreshProgramList();
                }
                else {
                    TabLayout tabLayout = this.tabLayout;
                    tabLayout.selectTab(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateEmptyState();
        MainFragmentInterface mainFragmentInterface = mainInterface;
        MenuItem3 menuItem = MenuItem3.FAVORITES;
        mainFragmentInterface.selectBottomItem(menuItem);
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        EventSettings menuConfig = mainInterface.getMenuConfig();
        // When a menu config exists, the title comes from its FAVORITES entry in the context's
        // language; otherwise it comes from the string resource.
        if (menuConfig != null) {
            actionBar.setTitle(((LocalizedTitles) ((HashMap) menuConfig.titles).get(menuItem)).getTitle(Language.fromContext(context), context));
        }
        else {
            actionBar.setTitle(getResources().getString(R.string.bottom_menu_favorites));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
        MainFragmentInterface mainFragmentInterface2 = mainInterface;
        if (mainFragmentInterface2 != null) {
            mainFragmentInterface2.setSearchVisible(true);
        }
    }

    /**
     * Writes nothing to the bundle and does not call the super implementation.
     */
    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        // Without arguments, exposition and the adapters are never set.
        if (arguments == null) {
            return;
        }
        // getLong returns 0 when the key is absent.
        long expositionId = arguments.getLong("expositionId");
        SQLiteDatabase db = databaseHelper.database;
        exposition = new ExpositionDao2(db, AppSettings2.getInstance(context).getLanguage2(), 5).getExposition(expositionId);

        // initAdapters reads exposition, so it must run after the lookup above.
        initAdapters();

        // A fresh RecyclerView selects tab 0 and attaches the program adapter. A retained one
        // already has an adapter and is only notified.
        if (recyclerView.getAdapter() == null) {
            tabLayout.getTabAt(0).select();
            recyclerView.setAdapter(programAdapter);
            updateEmptyState();
        }
        else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        MenuItem3 menuItem = MenuItem3.VCARDEXT;
        // Records this screen and the exposition id in inherited fields.
        screenName = "FAVORITES";
        screenObjectId = exposition.expoId;
    }

    /**
     * Runs these steps in one try, so the first failure is printed and skips the rest. It counts
     * published program items to decide whether tab 0 is shown, then loads favorite exhibitors
     * sorted with ExhibitorComparator, favorite program items and the item search for an empty
     * query. It creates adapters that are missing and refills existing ones in place.
     */
    public final void initAdapters() {
        try {
            SQLiteDatabase db;
            db = databaseHelper.database;
            ExpositionDao expositionDao = new ExpositionDao(db, AppSettings2.getInstance(context).getLanguage2());
            // The parameters bind the exposition id and "1" for the published column.
            Cursor cursor = db.rawQuery("select count(*) from ExpoProgramItems as cnt where exposition_id= ?  AND published = ?",
                    new String[]{String.valueOf(exposition.expoId), "1"});
            // No row from moveToFirst also counts as no program items.
            boolean hasProgramItems = cursor.moveToFirst() && cursor.getInt(0) > 0;
            cursor.close();
            if (!hasProgramItems) {
                // no published program items: hide the program tab
                try {
                    // Only the tab's view is hidden; the tab itself stays in the TabLayout.
                    tabLayout.getTabAt(0).view.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AppSettings2 appSettings2 = AppSettings2.getInstance(context);
            db = databaseHelper.database;
            ExpositionDao expositionDao2 = new ExpositionDao(db, appSettings2.getLanguage2());
            db = databaseHelper.database;
            ExpositionDao2 dao2 = new ExpositionDao2(db,
                                                            appSettings2.getLanguage2(),
                                                            6
            );

            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            final ArrayList allItems = expositionDao2.getFavoriteCompanyExhibitors(exposition.expoId);
            Collections.sort(allItems, new ExhibitorComparator(this, appSettings2));

            if(exhibitorAdapter==null)
                exhibitorAdapter = new ExhibitorsAdapter(
                        context,
                        allItems,
                        new ArrayList(),
                        null,
                        new WrapperHolder(26, this));
            else
            {
                // The same list instance is refilled, then applyFilter runs over the new contents.
                exhibitorAdapter.allItems.clear();
                exhibitorAdapter.allItems.addAll(allItems);
                exhibitorAdapter.applyFilter();
            }

            final ArrayList allItems2 = expositionDao.getFavoriteProgramItemsForExposition(appSettings2, exposition.expoId);
            if(programAdapter == null) {
                // The directory map, keyed by "_id" under the exposition's keywordsCode, is loaded
                // only when the program adapter is first created.
                LinkedHashMap directories = new ExpoDatabase(databaseHelper.database,
                                                appSettings2.getLanguage2()).
                                loadDirectoriesByParents(exposition.keywordsCode, "_id");
                programAdapter = new SpeakerListAdapter(
                        context,
                        allItems2,
                        null,
                        new PayloadBuilder(this, expositionDao, appSettings2, 17, false),
                        Boolean.TRUE,
                        exposition.isHallMenuVisible(context, 0),
                        directories
                );
                programAdapter.speakersHidden = exposition.isSpeakersHidden(context);

            }
            else {
                programAdapter.items.clear();
                programAdapter.items.addAll(allItems2);
            }

            final ArrayList allItems3 = dao2.searchItems(exposition.expoId, "");
            if(itemsAdapter == null) {
                itemsAdapter = new ItemsAdapter(context, allItems3, appSettings2.pickLocalizedText(exposition.titleRu, exposition.titleEn, exposition.nameLang3), new CallbackDispatcher2(7, this));
            }
            else {
                itemsAdapter.items.clear();
                itemsAdapter.items.addAll(allItems3);
            }

            try {
                // Tab 1 is renamed from the menu config's EXHIBITORS entry. Any failure leaves its
                // text unchanged.
                tabLayout.getTabAt(1).setText(((LocalizedTitles) ((HashMap) exposition.
                        getMenuConfig(context).titles).
                        get(MenuItem3.EXHIBITORS)).getTitle(Language.fromContext(context), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
    }

    /**
     * Ignored while the fragment is not added. The program adapter gets the query lowercased and
     * the exhibitor adapter gets it as typed. The items tab is queried again from the database. A
     * tab position outside 0 to 2 changes nothing.
     */
    public final void onSearchQueryChanged(final String query) {
        try {
            if (isAdded()) {
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        SpeakerListAdapter adapter = programAdapter;
                        if (adapter != null) {
                            adapter.query = query.toLowerCase();
                            adapter.applyFilter();
                            break;
                        }
                        break;
                    case 1:
                        if(exhibitorAdapter!=null)
                        {
                            exhibitorAdapter.query = query;
                            exhibitorAdapter.applyFilter();
                        }
                        break;
                    case 2:
                        try {
                            SQLiteDatabase db1 = databaseHelper.database;
                            final ArrayList allItems = new ExpositionDao2(
                                                                                 db1,
                                                                                 AppSettings2.getInstance(context).getLanguage2(),
                                                                                 6
                            ).searchItems(exposition.expoId, query);
                            ItemsAdapter itemsAdapter = this.itemsAdapter;
                            if (itemsAdapter != null) {
                                // Replaces the list reference, whereas initAdapters refills the
                                // existing list.
                                itemsAdapter.items = allItems;
                                itemsAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Needs onViewCreated to have set exposition and created programAdapter. It loads the
     * favorites again, gives the adapter a fresh list, reattaches it to the RecyclerView and
     * updates the empty view.
     */
    public final void refreshProgramList() {
        AppSettings2 appSettings2 = AppSettings2.getInstance(context);
        SQLiteDatabase db1 = databaseHelper.database;
        final ArrayList allItems = new ExpositionDao(db1, appSettings2.getLanguage2()).getFavoriteProgramItemsForExposition(appSettings2, exposition.expoId);
        programAdapter.items = new ArrayList<>();
        programAdapter.items.addAll(allItems);
        programAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(programAdapter);
        updateEmptyState();
    }

    /**
     * Shows the empty view with the message for the selected tab when the attached adapter has no
     * rows, and hides it otherwise. A position outside 0 to 2, such as -1 when no tab is selected,
     * changes nothing.
     */
    public final void updateEmptyState() {
        try {
            if (recyclerView.getAdapter() == null) {
                return;
            }
            switch (tabLayout.getSelectedTabPosition()) {
                case 0:
                    if (recyclerView.getAdapter().getItemCount() == 0) {
                        emptyTextView.setText(context.getResources().getString(R.string.fragment_business_program_no_items));
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    else {
                        emptyView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (recyclerView.getAdapter().getItemCount() == 0) {
                        emptyTextView.setText(context.getResources().getString(R.string.text_empty_exhibitors));
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    else {
                        emptyView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (recyclerView.getAdapter().getItemCount() == 0) {
                        emptyTextView.setText(context.getResources().getString(R.string.text_empty_items_list));
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    else {
                        emptyView.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
