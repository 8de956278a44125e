/*
 * Shows one exposition's menu as a grid, built from the section that the event's menu config
 * assigns to this fragment's menu type. Each item in that section is kept or dropped by a
 * visibility rule, and some rules check the local SQLite database or the exposition's fields for
 * content. newInstance stores the exposition id and menu type, and onAttach takes the host
 * listener and database helper. onCreateView inflates the layout, and onViewCreated then sets
 * demoMode and calls loadExposition, which reads the arguments, loads the exposition, builds the
 * sections, attaches the adapter and opens pending surveys. refreshMenu repeats the load and build
 * later, onResume sets up the action bar, and the remaining methods open screens or forward events
 * to the host.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.MeetExtActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.SurveyActivity;
import com.dranomex.leader.eventreg.TicketActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

/**
 * The host activity must implement MainFragmentInterface, and several paths also cast it to
 * ActionBarProvider or MainActivity. The ListFragmentListener callbacks come from the
 * MediaProvider created in loadExposition.
 */
public class MainMenuFragment extends BaseFragment2 implements ListFragmentListener {

    /**
     * Set in onAttach by casting the host and cleared in onDetach. It stays null if the cast
     * fails, and onResume and onImageSelected check it for null before use.
     */
    public MainFragmentInterface menuListener;
    public Context context;
    /**
     * Comes from the database name the host reports. Every query in buildSections,
     * openPendingSurveys and the DAOs uses its database.
     */
    public DatabaseHelper dbHelper;
    /**
     * Loaded in loadExposition and replaced in refreshMenu. refreshMenu reads expoId from the
     * current value, so it needs loadExposition to have run first.
     */
    public EventConfig expositionInfo;
    public RecyclerView recyclerView;
    public MainMenuAdapter menuAdapter;
    /**
     * Read from the arguments in loadExposition. It picks the config section, the action bar title
     * and the bottom item to select.
     */
    public MenuItem3 menuItemType;
    /**
     * Kept across view recreation, so onCreateView inflates the layout only once and later calls
     * return the same view.
     */
    public View rootView;

    /**
     * Final list handed to the adapter. buildSections clears it and adds at most one section, so
     * it holds zero or one entry.
     */
    public final ArrayList<SectionItem> sections = new ArrayList<>();

    /**
     * False from construction until onViewCreated reads AppSettings. It must be set before
     * loadExposition, because buildSections and openPendingSurveys both read it.
     */
    public boolean demoMode;

    /**
     * Set by buildSections from the chosen section's layout. The adapter receives it only when
     * loadExposition creates the adapter.
     */
    public boolean showTitles = false;

    /**
     * Stores both values in the arguments bundle so they survive fragment recreation.
     * loadExposition reads them back under the same "expositionId" and "mainMenuItemType" keys.
     */
    public static MainMenuFragment newInstance(long expositionId, MenuItem3 menuItemType) {
        Bundle args = new Bundle();
        args.putLong("expositionId", expositionId);
        args.putSerializable("mainMenuItemType", menuItemType);
        MainMenuFragment fragment = new MainMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment framework needs a public no-argument constructor, so all setup data goes
     * through the arguments from newInstance.
     */
    public MainMenuFragment() {
        demoMode = false;
    }


    /**
     * If the host does not implement MainFragmentInterface, the cast throws. The error is logged
     * and both menuListener and dbHelper stay null.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            menuListener = (MainFragmentInterface) context;
            dbHelper = DatabaseHelper.getInstance(context, menuListener.getDatabaseName());
        } catch (ClassCastException ex) {
            ErrorLogger.log(this.context.toString() + " must implement MainFragmentInterface");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        recyclerView = rootView.findViewById(R.id.menuRecyclerView);
        return rootView;
    }

    /**
     * Drops the references to the host so the fragment does not keep a detached activity.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
        menuListener = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Any exception inside the try, such as a host that is not MainActivity or a missing title
     * entry, is printed and stops the rest of the block. The search and bottom-item updates below
     * still run.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(false);
            boolean backVisible = false;
            // The up arrow is hidden on the MENU and SETTINGS screens and shown for every other
            // menu type.
            if (menuItemType == MenuItem3.MENU || menuItemType == MenuItem3.SETTINGS) {
                backVisible = false;
            } else {
                backVisible = true;
            }
            actionBar.setDisplayHomeAsUpEnabled(backVisible);
            EventSettings config = menuListener.getMenuConfig();
            // The title comes from the config's titles map, keyed by the current menu type and
            // localized for the context's language. Without a config, the string resource is used
            // instead.
            if (config != null)
                actionBar.setTitle(((LocalizedTitles) ((HashMap) config.titles).get(menuItemType)).getTitle(Language.fromContext(context), context));
            else {
                actionBar.setTitle(getResources().getString(R.string.main_menu_title));
            }
            // Each resume scrolls back to the top of the grid.
            recyclerView.scrollToPosition(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (menuListener != null) {
            menuListener.setSearchVisible(false);
            menuListener.selectBottomItem(menuItemType);
        }
    }

    /**
     * Does nothing in demo mode. Otherwise it starts SurveyActivity with request code 2304 for
     * every survey of this exposition that has passed not equal to 1 and view_start_mp equal to 1.
     */
    public final void openPendingSurveys() {
        if (!demoMode) {
            SQLiteDatabase db = dbHelper.database;
            String whereClause = "exposition_id = ? AND passed != ? AND view_start_mp = ?";
            String[] whereArgs = new String[]{String.valueOf(expositionInfo.expoId), "1", "1"};

            // Collecting the ids in a HashSet makes a duplicate id open only once. Launch order
            // follows the set's iteration, not the query's row order.
            final HashSet<Integer> surveys = new HashSet<>();
            Cursor cur = db.query("Surveys", new String[]{"id"}, whereClause, whereArgs, null, null, null);
            if (cur.moveToFirst()) {
                do {
                    surveys.add(cur.getInt(cur.getColumnIndexOrThrow("id")));
                } while (cur.moveToNext());
            }
            cur.close();

            for (Integer id : surveys) {
                Bundle bundle = BundleUtils.withInt(id.intValue(), "survey_id");
                Intent intent = new Intent(context, SurveyActivity.class);
                intent.putExtras(bundle);
                FragmentActivity activity = getActivity();
                // Without an attached activity, that survey is skipped instead of started.
                if (activity != null)
                    activity.startActivityForResult(intent, 2304);
            }
        }
    }

    /**
     * Rebuilds the sections list from scratch for the current menuItemType, using the exposition's
     * menu config and the live database contents. Both loadExposition and refreshMenu call it
     * before handing the list to the adapter.
     */
    public final void buildSections() {
        sections.clear();

        // This language code decides which per-item visibility value is read below, and the
        // program DAO is built with it.
        String ln = AppSettings2.getInstance(context).getLanguage2();
        SQLiteDatabase db = dbHelper.database;

        ExpoDatabase expoDatabase = new ExpoDatabase(db);
        ExpositionDao expositionDao = new ExpositionDao(db, ln);

        EventSettings config = expositionInfo.getMenuConfig(context);
        // Indexes the configured sections by their SettingsSection key. If two entries share a
        // key, the later one replaces the earlier one.
        HashMap<SettingsSection, SectionItem> sectionsMap = new HashMap<>();
        ArrayList configSections = (ArrayList) config.sections;
        for (Object entry : configSections) {
            SectionItem configSection = (SectionItem) entry;
            sectionsMap.put(configSection.section, configSection);
        }

        // Inherited screen fields, set to the menu type name and the exposition id.
        screenName = menuItemType.name();
        screenObjectId = expositionInfo.expoId;

        SectionItem section;
        // MENU and SETTINGS have their own sections. For other types, ordinals 0 through 4 map to
        // SECTION2 through SECTION6, and any other ordinal gives a null key.
        if (menuItemType == MenuItem3.MENU) {
            section = sectionsMap.get(SettingsSection.SECTION1);
        } else if (menuItemType == MenuItem3.SETTINGS) {
            section = sectionsMap.get(SettingsSection.SECTION_SETTINGS);
        } else {
            SettingsSection key;
            switch (menuItemType.ordinal()) {
                case 0:
                    key = SettingsSection.SECTION2;
                    break;
                case 1:
                    key = SettingsSection.SECTION3;
                    break;
                case 2:
                    key = SettingsSection.SECTION4;
                    break;
                case 3:
                    key = SettingsSection.SECTION5;
                    break;
                case 4:
                    key = SettingsSection.SECTION6;
                    break;
                default:
                    key = null;
                    break;
            }
            section = sectionsMap.get(key);
        }
        // The config must contain the chosen section, because its fields are read here without a
        // null check. A layout value of 1 turns on item titles.
        showTitles = section.layout == 1;

        ArrayList<MenuItem2> visibleItems = new ArrayList<>();
        // For each item, a Russian UI reads titleRu. Any other language reads titleEn and falls
        // back to titleRu when titleEn is 0. For example, with language "en", titleEn 0 and
        // titleRu 2, the value 2 is passed to resolveVisibility.
        for (Object entry : section.items) {
            MenuItem2 si = (MenuItem2) entry;
            int visibility;
            if (ln != null && ln.equalsIgnoreCase("RU")) {
                visibility = si.titleRu;
            } else {
                visibility = si.titleEn;
                if (visibility == 0) {
                    visibility = si.titleRu;
                }
            }
            // visibility mode: 0 always shown, 1 hidden, 2 shown only when there is content for the item
            int mode = BundleUtils.resolveVisibility(visibility);
            // Mode 0 keeps the item with no check. Mode 1, and any mode other than 0 or 2, drops
            // it because neither branch adds it.
            if (mode == 0) {
                visibleItems.add(si);
            } else if (mode == 2) {
                // In mode 2, the item's type ordinal picks the content check. Most cases count
                // rows for this exposition and show the item when the count is above zero. An
                // empty cursor counts as no content. Ordinals not listed fall to default and are
                // hidden.
                boolean visible;
                switch (si.type.ordinal()) {
                    case 7:
                    case 8:
                    case 21:
                    case 58:
                        // These ordinals are visible only outside demo mode and only when the
                        // exposition has a non-empty ticketCode.
                        visible = !demoMode && !TextUtils.isEmpty(expositionInfo.ticketCode);
                        break;
                    case 9: {
                        // Counts this exposition's visitors with trash 0 whose visitor_status_id
                        // is not 518.
                        Cursor cursor = db.rawQuery("select count(*) from Visitors as cnt where exposition_id= ?  and trash= ?  and visitor_status_id!= ? ",
                                new String[]{String.valueOf(expositionInfo.expoId), "0", String.valueOf(518)});
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        break;
                    }
                    case 11: {
                        Cursor cursor = db.rawQuery("select count(*) from Exhibitors as cnt where exposition_id =?",
                                new String[]{String.valueOf(expositionInfo.expoId)});
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        break;
                    }
                    case 12:
                        // Ordinals 12 through 20 each check one program index, computed as ordinal
                        // minus 12. For example, ordinal 15 checks index 3.
                        visible = expositionDao.hasPublishedProgramItems(0, expositionInfo.expoId);
                        break;
                    case 13:
                        visible = expositionDao.hasPublishedProgramItems(1, expositionInfo.expoId);
                        break;
                    case 14:
                        visible = expositionDao.hasPublishedProgramItems(2, expositionInfo.expoId);
                        break;
                    case 15:
                        visible = expositionDao.hasPublishedProgramItems(3, expositionInfo.expoId);
                        break;
                    case 16:
                        visible = expositionDao.hasPublishedProgramItems(4, expositionInfo.expoId);
                        break;
                    case 17:
                        visible = expositionDao.hasPublishedProgramItems(5, expositionInfo.expoId);
                        break;
                    case 18:
                        visible = expositionDao.hasPublishedProgramItems(6, expositionInfo.expoId);
                        break;
                    case 19:
                        visible = expositionDao.hasPublishedProgramItems(7, expositionInfo.expoId);
                        break;
                    case 20:
                        visible = expositionDao.hasPublishedProgramItems(8, expositionInfo.expoId);
                        break;
                    case 22: {
                        String[] selectionArgs = new String[]{String.valueOf(expositionInfo.expoId), "1"};
                        Cursor cursor = db.rawQuery("select count(*) from Speakers as cnt where exposition_id= ?  AND published= ? ", selectionArgs);
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        break;
                    }
                    case 23: {
                        // The gallery table is matched by expo_id and its count is read directly
                        // into a variable. An empty cursor gives a count of 0, so the item is
                        // hidden.
                        Cursor cursor = db.rawQuery("select count(*) from ExpoGallery as cnt where expo_id = " + expositionInfo.expoId, null);
                        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                        cursor.close();
                        visible = count > 0;
                        break;
                    }
                    case 24: {
                        Cursor cursor = db.rawQuery("select count(*) from Broadcasts as cnt where exposition_id =?",
                                new String[]{String.valueOf(expositionInfo.expoId)});
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        break;
                    }
                    case 25: {
                        Cursor cursor = db.rawQuery("select count(*) from News as cnt where exposition_id= ? AND isorgnews= ?",
                                new String[]{String.valueOf(expositionInfo.expoId), "1"});
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        break;
                    }
                    case 26: {
                        Cursor cursor = db.rawQuery("select count(*) from ChatMsg as cnt where expoId= ?",
                                new String[]{String.valueOf(expositionInfo.expoId)});
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        break;
                    }
                    case 27: {
                        // The FAQ count is not filtered by exposition. It includes type_id 0 plus
                        // type_id 1 when the exposition has exhibitors. Without exhibitors, the
                        // argument is "0", so only type 0 rows count.
                        Cursor cursor = db.rawQuery("select count(*) from Faq as cnt where type_id = 0 OR type_id =?",
                                new String[]{String.valueOf(expositionInfo.hasExhibitors() ? 1 : 0)});
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        break;
                    }
                    case 28:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 50:
                    case 52:
                    case 59:
                        // These ordinals are always shown once their mode is 2.
                        visible = true;
                        break;
                    case 29: {
                        Cursor cursor = db.rawQuery("select count(*) from Expositions as cnt", null);
                        // This item needs more than one stored exposition, not just one.
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 1;
                        cursor.close();
                        break;
                    }
                    case 30:
                        // Visible when the exposition has type-4 images. Failing that, it is
                        // visible when at least one exhibitor of the exposition has a non-null
                        // scheme_pos.
                        if (expoDatabase.hasImages(expositionInfo.expoId, 4L)) {
                            visible = true;
                        } else {
                            Cursor cursor = db.rawQuery("select count(*) from Exhibitors as cnt where exposition_id =? AND scheme_pos NOT null ",
                                    new String[]{String.valueOf(expositionInfo.expoId)});
                            visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                            cursor.close();
                        }
                        break;
                    case 31:
                        visible = expoDatabase.hasImages(expositionInfo.expoId, 3L);
                        break;
                    case 32:
                        // If getSupportItems throws, the item is hidden instead of failing the
                        // whole build. A null or empty list also hides it.
                        try {
                            ArrayList supportItems = expositionInfo.getSupportItems(context);
                            visible = supportItems != null && supportItems.size() > 0;
                        } catch (Exception ex) {
                            visible = false;
                        }
                        break;
                    case 33:
                        visible = expoDatabase.hasImages(expositionInfo.expoId, 2L);
                        break;
                    case 40:
                        // Ordinals 40 through 46 are visible when at least one of their paired
                        // fields is non-empty. Ordinal 46 checks three fields instead of two.
                        visible = !(TextUtils.isEmpty(expositionInfo.pageFooterCode) && TextUtils.isEmpty(expositionInfo.additionalInfoLang3));
                        break;
                    case 41:
                        visible = !(TextUtils.isEmpty(expositionInfo.sectionSubCode) && TextUtils.isEmpty(expositionInfo.additionalInfo2Lang3));
                        break;
                    case 42:
                        visible = !(TextUtils.isEmpty(expositionInfo.sectionLinkCode) && TextUtils.isEmpty(expositionInfo.additionalInfo3Lang3));
                        break;
                    case 43:
                        visible = !(TextUtils.isEmpty(expositionInfo.sectionImageCode) && TextUtils.isEmpty(expositionInfo.additionalInfo4Lang3));
                        break;
                    case 44:
                        visible = !(TextUtils.isEmpty(expositionInfo.sectionBadgeCode) && TextUtils.isEmpty(expositionInfo.additionalInfo5Lang3));
                        break;
                    case 45:
                        visible = !(TextUtils.isEmpty(expositionInfo.expoCode) && TextUtils.isEmpty(expositionInfo.additionalInfo6Lang3));
                        break;
                    case 46:
                        visible = !(TextUtils.isEmpty(expositionInfo.pageCode) && TextUtils.isEmpty(expositionInfo.pageIconCode)
                                && TextUtils.isEmpty(expositionInfo.contactInfoLang3));
                        break;
                    case 47:
                        // Always visible for an exposition with exhibitors. Otherwise it needs at
                        // least one ManagerMeets row for this exposition.
                        if (expositionInfo.hasExhibitors()) {
                            visible = true;
                        } else {
                            Cursor cursor = db.rawQuery("select count(*) from ManagerMeets as cnt where exposition_id=" + expositionInfo.expoId, null);
                            visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                            cursor.close();
                        }
                        break;
                    case 48:
                        // Visible when any of the three HTML description fields or any of the
                        // three plain description fields is non-empty.
                        visible = !(TextUtils.isEmpty(expositionInfo.descriptionHtmlRu) && TextUtils.isEmpty(expositionInfo.descriptionHtmlLang3)
                                && TextUtils.isEmpty(expositionInfo.descriptionHtml))
                                || !(TextUtils.isEmpty(expositionInfo.description) && TextUtils.isEmpty(expositionInfo.descriptionLang3)
                                && TextUtils.isEmpty(expositionInfo.descriptionEn));
                        break;
                    case 49:
                        // Visible only when the exposition has no exhibitors and the app is not in
                        // demo mode.
                        visible = !expositionInfo.hasExhibitors() && !demoMode;
                        break;
                    case 51:
                        visible = !demoMode;
                        break;
                    case 53: {
                        Cursor cursor = db.rawQuery("select count(*) from Surveys as cnt where exposition_id= ?  and trash= ?  and published= ? ",
                                new String[]{String.valueOf(expositionInfo.expoId), "0", "1"});
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        break;
                    }
                    case 57:
                        // Counts MobAppImages rows with trash 0 and type_id 8 across all
                        // expositions. In demo mode the item is hidden without a query.
                        if (!demoMode) {
                            Cursor cursor = expoDatabase.db.rawQuery("select count(*) from MobAppImages as cnt where trash =? AND type_id =? ",
                                    new String[]{String.valueOf(0), String.valueOf(8L)});
                            visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                            cursor.close();
                        } else {
                            visible = false;
                        }
                        break;
                    case 62: {
                        Cursor cursor = db.rawQuery("select count(*) from Novelty as cnt where exposition_id =? AND published = ?",
                                new String[]{String.valueOf(expositionInfo.expoId), "1"});
                        visible = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        cursor.close();
                        break;
                    }
                    case 64: {
                        String whereClause = "exposition_id = ? AND type != ?";
                        // Loads this exposition's Ankets rows, excluding type 15, into a map keyed
                        // by id. Only the map's size is used, so the item is visible when at least
                        // one row is read.
                        Cursor cursor = db.query("Ankets", null, whereClause,
                                new String[]{String.valueOf(expositionInfo.expoId), String.valueOf(15)}, null, null, "ordering ASC");

                        AbstractMap<Object, Anket> expositionAnkets = new LinkedHashMap<>();
                        if (cursor.moveToFirst()) {
                            do {
                                Anket a = ExpositionDao2.readAnket(cursor);
                                expositionAnkets.put(a.id, a);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                        visible = expositionAnkets.size() > 0;
                        break;
                    }
                    default:
                        visible = false;
                        break;
                }
                if (visible) {
                    visibleItems.add(si);
                }
            }
        }
        // The filtered list is stored on the section even when the section itself is not added
        // below.
        section.filteredItems = visibleItems;

        // The section's own visibility uses the same modes as its items. Mode 0 adds the section
        // even when it has no visible items. Mode 2 adds it only when at least one item survived.
        // Any other mode leaves sections empty.
        int sectionMode = BundleUtils.resolveVisibility(section.visibility);
        if (sectionMode == 0) {
            sections.add(section);
        } else if (sectionMode == 2 && !section.filteredItems.isEmpty()) {
            sections.add(section);
        }
    }

    /**
     * Reloads the exposition under its current id, rebuilds the sections and passes them to the
     * adapter. A full data-set change is announced only when force is true.
     */
    public final void refreshMenu(boolean force) {
        expositionInfo = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(context).getLanguage2(), 5).getExposition(expositionInfo.expoId);
        buildSections();
        menuAdapter.setItems(sections);
        if (force) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Loads the user profile before the demo flag is read and before loadExposition runs.
        new AppModule(context, 5).loadUserProfile();
        demoMode = AppSettings.instance.isDemoMode();

        loadExposition();

        int spacing = context.getResources().getDisplayMetrics().widthPixels;

        // The grid has 12 columns. SpanSizeLookup decides how many of them each item spans.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        // The lookup receives this fragment so span sizes can depend on its state.
        layoutManager.setSpanSizeLookup(new SpanSizeLookup(0, this));
        recyclerView.setLayoutManager(layoutManager);
        // rootView and its RecyclerView survive view recreation, so this check stops a second
        // spacing decoration being stacked each time onViewCreated runs.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new SpacingDecoration(this, layoutManager.getSpanCount()));
    }

    /**
     * Returns early when there are no arguments. Any exception is printed and skips the remaining
     * steps, so the adapter may be left unset and no surveys opened. Steps run in order: load
     * exposition, build sections, create adapter, open surveys.
     */
    public final void loadExposition() {
        try {
            Bundle arguments = getArguments();
            if (arguments == null)
                return;

            long expositionId = arguments.getLong("expositionId");
            menuItemType = (MenuItem3) arguments.getSerializable("mainMenuItemType");

            ExpositionDao2 expositionDao = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(context).getLanguage2(), 5);
            expositionInfo = expositionDao.getExposition(expositionId);

            buildSections();

            // The provider gets this fragment as its listener, so its image events arrive in
            // onImageSelected and the other ListFragmentListener callbacks.
            MediaProvider mediaProvider = new MediaProvider(this, expositionId, 2);
            boolean isSettings = menuItemType == MenuItem3.SETTINGS;

            // The adapter is built after buildSections, so it receives the showTitles value that
            // the chosen section just set. It is also given the sections list itself.
            menuAdapter = new MainMenuAdapter(context, sections, mediaProvider, showTitles, isSettings);
            menuAdapter.database = new ExpoDatabase(dbHelper.database, AppSettings2.getInstance(context).getLanguage2());
            menuAdapter.visitStats = new ExpositionDao2(dbHelper.database, 1);
            menuAdapter.expositionId = expositionId;
            recyclerView.setAdapter(menuAdapter);

            openPendingSurveys();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onImageSelected(ExpoImage camera) {
        if (menuListener != null)
            menuListener.onMenuEvent(camera);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean isFitXY() {
        return true;
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onNext() {
    }

    public final void showExpositionAdditionalItemDetails(int position) {
        // In demo mode, position 6 shows the demo dialog instead of the details. This requires the
        // host to also be an ActionBarProvider.
        if (demoMode && position == 6) {
            ActionBarProvider actionBar = (ActionBarProvider) menuListener;
            actionBar.showGuestRestriction();
            return;
        }
        // Any other position, or any position outside demo mode, opens ScoreFragment with the
        // activity's exposition id and this position. The activity's syncOnResume is set to false
        // first, and the container fades in afterwards.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.syncOnResume = false;
            MeetExtActivity.showFragment(activity.getSupportFragmentManager(), activity.fragmentContainer, ScoreFragment.newInstance(activity.expositionId, position, false), false, true);
            BundleUtils.fadeIn(activity.fragmentContainer, 1.0f, 300L);
        }
    }

    /**
     * Forwards the section id to the host activity's program tab, and does nothing when the
     * fragment is detached.
     */
    public final void openSection(int sectionId) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.openProgramTab(sectionId);
        }
    }

    /**
     * In demo mode the host must also be an ActionBarProvider, which shows the guest restriction.
     * Otherwise TicketActivity starts with request code 901 and receives the exposition id and the
     * showPdf flag as extras.
     */
    public final void openTicket(boolean showPdf) {
        if (demoMode) {
            ActionBarProvider actionBar = (ActionBarProvider) menuListener;
            actionBar.showGuestRestriction();
        } else {
            Intent intent = new Intent(context, TicketActivity.class);
            intent.putExtra("expoId", expositionInfo.expoId);
            intent.putExtra("openPdf", showPdf);
            FragmentActivity activity = getActivity();
            if (activity != null)
                activity.startActivityForResult(intent, 901);
        }
    }

}
