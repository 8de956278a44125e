/*
 * Shows the programme items of one exposition and programme type as a list, filtered by labels and
 * by search text, under a row of date tabs and a row of hall tabs. onAttach takes the host
 * listener and database helper, and onViewCreated reads the arguments, loads the exposition
 * configuration and calls loadPrograms. loadPrograms queries the items, builds the adapter, then
 * calls populateDateTabs and populateHallTabs in that order, because the date pass refills
 * hallItems and the hall pass only reads it. applySearchFilter runs both passes again on the
 * adapter's filtered items. The static updateCalendarReminder sets or cancels a start alarm for
 * one item and adds or deletes a matching calendar-provider event.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.broadcastReceivers.DailyReceiver;
import com.dranomex.leader.eventreg.ui.GradientButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

public class ExpoProgramItemsFragment extends BaseFragment2 implements ListFragmentListener {
    public ConstraintLayout emptyView;
    public View rootView;
    public RecyclerView recyclerView;
    public SpeakerListAdapter adapter;
    public TabLayout dateTabLayout;
    public TabLayout hallTabLayout;
    public GradientButton showOnMapButton;
    /**
     * One TabItem per distinct hall and date, cleared and refilled by populateDateTabs and read by
     * populateHallTabs.
     */
    public final ArrayList hallItems = new ArrayList();
    /**
     * Formatted date text ("d MMMM"), compared case-insensitively with each TabItem.dateKey to
     * pick the halls shown.
     */
    public String selectedDateKey;
    /**
     * Read from the arguments, it chooses the menu config key, the screen name and the title; only
     * types 0 and 3 take part in label filtering.
     */
    public int typeId;
    public EventConfig programRepository;
    public AlertDialog progressDialog;
    /** Shown while the list is busy (ItemBinder.setVisibleState). */
    public View progressView;
    public Context context;
    public MainFragmentInterface mainListener;
    /**
     * A single thread, shut down in onDetach; only onResume for type 1 submits work to it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set only at the very end of a successful loadPrograms, so a run that throws stays false and
     * the next call tries again.
     */
    public boolean loaded = false;
    public DatabaseHelper databaseProvider;
    /**
     * Label ids as Long values; for type 0 an empty set is seeded from the stored settings in
     * loadPrograms.
     */
    public final LinkedHashSet selectedLabelIds = new LinkedHashSet();

    /**
     * The argument keys "expositionId" and "typeId" must match the ones read in onViewCreated.
     */
    public static ExpoProgramItemsFragment newInstance(int sectionNumber, long expositionId) {
        Bundle args = new Bundle();
        args.putLong("expositionId", expositionId);
        args.putInt("typeId", sectionNumber);

        ExpoProgramItemsFragment fragment = new ExpoProgramItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // If the host is not a MainFragmentInterface the cast throws, the error is only logged,
        // and mainListener and databaseProvider stay null.
        try {
            mainListener = (MainFragmentInterface) this.context;
            databaseProvider = DatabaseHelper.getInstance(context, mainListener.getDatabaseName());
        }
        catch (ClassCastException e) {
            ErrorLogger.log(this.context + " must implement MainFragmentInterface");
        }
    }


    @Override
    public final void onDetach() {
        super.onDetach();
        context = null;
        mainListener = null;
        // Tasks already queued still run; the executor rejects any submitted after this.
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * The executor outlives the view and is shut down when the fragment detaches.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds the date tab row from the start dates of the given ProgramItems and, on the same
     * pass, collects one hall entry per hall and formatted date into hallItems.
     */
    public final void populateDateTabs(ArrayList list, SimpleDateFormat dateFormat, AppSettings2 settings) {
        ArrayList resultList = new ArrayList();
        // Cleared first so that a search rerun does not keep halls from items that are now
        // filtered out.
        hallItems.clear();
        Iterator items = list.iterator();

        while (items.hasNext()) {
            int daysAgo = 0;
            ProgramItem item = (ProgramItem) items.next();
            Date title = item.getStartDate();
            Calendar result = Calendar.getInstance();
            result.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
            result.setTime(title);
            // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so hour, minute and second
            // become zero in the Moscow zone; an item at 14:30 maps to 00:00:00 of the same day.
            result.set(result.get(1), result.get(2), result.get(5), daysAgo, daysAgo, daysAgo);
            title = result.getTime();
            String dateText = dateFormat.format(title);
            resultList.add(title);
            String hallText = settings.pickLocalizedText(item.hallName, item.hallEnName, item.hallLang3Name);
            TabItem hallItem = new TabItem();
            // The order kept when the hall text does not match the pattern or its number does not
            // parse.
            hallItem.order = 9999;
            // when the hall text matches the pattern, its first group gives the sort order
            Matcher matcher = TabItem.ORDER_PATTERN.matcher(hallText);
            if (matcher.matches()) {
                try {
                    hallItem.order = Integer.parseInt(matcher.group(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            hallItem.key = hallText;
            // The key keeps the full text while the tab title drops a <span>digits</span> marker,
            // ignoring case; "<span>3</span>Hall A" gets the title "Hall A".
            hallItem.title = hallText.replaceAll("(?i)<span>(\\d*)</span>", "");
            hallItem.dateKey = dateText;

            // Duplicate detection relies on TabItem's equality.
            if (!hallItems.contains(hallItem)) {
                hallItems.add(hallItem);
            }
        }

        // Sorted ascending with duplicates still present; the tab loop below drops repeats through
        // set1.
        Collections.sort(resultList);
        Collections.sort(hallItems, new ItemComparator(0));

        // With no items, no tabs are rebuilt and the date row is hidden.
        if (resultList.size() > 0) {
            Set set1 = new HashSet();
            dateTabLayout.removeAllTabs();
            // Old listeners are removed before one is added, so repeated calls do not stack
            // listeners.
            dateTabLayout.clearOnTabSelectedListeners();
            dateTabLayout.addOnTabSelectedListener(new TabSelectListener(this, dateFormat));
            // The format holds day and month only, so an item on the same day and month of another
            // year also counts as today.
            String today = dateFormat.format(new Date());
            int selectedTabIndex = 0;
            int i = 0;
            Iterator dates = resultList.iterator();

            while (dates.hasNext()) {
                Date date = (Date) dates.next();
                String dateText = dateFormat.format(date);
                if (!set1.contains(date)) {
                    set1.add(date);
                    TabLayout.Tab tab = dateTabLayout.newTab();
                    tab.setText(dateText);
                    tab.setTag(date);
                    dateTabLayout.addTab(tab);

                    // i grows only when a tab is added, so it equals the new tab's index; the
                    // first tab is the default and today's tab overrides it.
                    if (dateTabLayout.getTabCount() == 1) {
                        selectedTabIndex = i;
                    }
                    if (today.equalsIgnoreCase(dateText)) {
                        selectedTabIndex = i;
                    }

                    try {
                        // A failed cast of the tab's layout params is only printed and the tab is
                        // kept.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.view.getLayoutParams();

                        if (i == 0) {
                            layoutParams.setMargins(0, 0, 0, 0);
                            tab.view.requestLayout();
                        } else {
                            layoutParams.setMargins(0, 0, 0, 0);
                            tab.view.requestLayout();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i++;
                }
            }

            // TabLayout selects the first tab added by itself, which already reaches the listener;
            // this call moves the selection to today's tab when one exists.
            TabLayout.Tab t = dateTabLayout.getTabAt(selectedTabIndex);
            t.select();

            try {
                // Child 0 of a TabLayout is its tab strip; the value 2 is
                // LinearLayout.SHOW_DIVIDER_MIDDLE, giving a 1×1 divider in textFieldColor with 20
                // px padding between tabs.
                View tabStrip = dateTabLayout.getChildAt(0);

                if (tabStrip instanceof LinearLayout) {
                    ((LinearLayout) tabStrip).setShowDividers(2);
                    GradientDrawable divider = new GradientDrawable();
                    divider.setColor(this.getResources().getColor(R.color.textFieldColor));
                    divider.setSize(1, 1);
                    ((LinearLayout) tabStrip).setDividerPadding(20);
                    ((LinearLayout) tabStrip).setDividerDrawable(divider);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The date row stays visible unless VIEWDATEMENU holds a string other than "true" in
            // any case; "FALSE" hides it, and a missing or null entry keeps it.
            boolean showMenuDates = true;
            if (!set1.isEmpty()) {
                String menuCode = EventConfig.getProgramsKey(this.typeId);
                EventSettings menuConfig = this.programRepository.getMenuConfig(this.context);
                if (menuConfig != null) {
                    JSONObject menuSettings = (JSONObject) menuConfig.json;
                    if (menuSettings != null && menuSettings.has(menuCode)) {
                        try {
                            JSONObject programsObject = menuSettings.getJSONObject(menuCode);
                            if (programsObject.has("VIEWDATEMENU") && !programsObject.isNull("VIEWDATEMENU")) {
                                showMenuDates = programsObject.getString("VIEWDATEMENU").equalsIgnoreCase("true");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (showMenuDates) {
                dateTabLayout.setVisibility(View.VISIBLE);
            }
            else {
                dateTabLayout.setVisibility(View.GONE);
            }

        }
        else {
            dateTabLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Passes image selections straight to the host.
     */
    @Override
    public final void onImageSelected(ExpoImage image) {
        mainListener.onMenuEvent(image);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final void onClose() {
    }

    /**
     * Fills the hall tab row from hallItems for the currently selected date; fromSearch decides
     * whether a single hall still gets a visible row.
     */
    public final void populateHallTabs(boolean fromSearch) {
        Set set = new HashSet();
        hallTabLayout.removeAllTabs();
        hallTabLayout.clearOnTabSelectedListeners();
        hallTabLayout.addOnTabSelectedListener(new TabSelectListener(1, this));
        // 5dp becomes pixels. At density 2.0 margin is 10.
        int margin = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getResources().getDisplayMetrics())).intValue();
        int j = 0;

        for (Iterator hallIterator = hallItems.iterator(); hallIterator.hasNext(); ) {
            TabItem next = (TabItem) hallIterator.next();
            String date = next.dateKey;
            String title = next.title;
            String tag = next.key;
            // Halls of other dates and entries with an empty key are skipped.
            if (date.equalsIgnoreCase(this.selectedDateKey) && !TextUtils.isEmpty(tag) && !set.contains(tag)) {
                set.add(title);
                TabLayout.Tab result = hallTabLayout.newTab();
                result.setText(Html.fromHtml(title));
                result.setTag(tag);
                hallTabLayout.addTab(result);
                // The first tab added is selected explicitly and its listener notified.
                if (hallTabLayout.getTabCount() == 1) {
                    hallTabLayout.selectTab(result, true);
                }

                try {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) result.view.getLayoutParams();

                    // The first tab gets a right margin only, the one at the last index of
                    // hallItems a left margin only, and every other tab both; at density 2.0 each
                    // margin is 10 px.
                    if (j == 0) {
                        layoutParams.setMargins(0, 0, margin, 0);
                        result.view.requestLayout();
                    } else if (j == this.hallItems.size() - 1) {
                        layoutParams.setMargins(margin, 0, 0, 0);
                        result.view.requestLayout();
                    } else {
                        layoutParams.setMargins(margin, 0, margin, 0);
                        result.view.requestLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                j++;
            }
        }

        // Shown only when the exposition config allows the hall menu, at least one tab was made,
        // and either this is a search or there are two or more halls; a single hall after the
        // first load hides the row, while the same hall after a search shows it.
        if (this.programRepository.isHallMenuVisible(this.context, this.typeId) && !set.isEmpty() && (fromSearch || set.size() != 1)) {
            this.hallTabLayout.setVisibility(View.VISIBLE);
        } else {
            this.hallTabLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public final boolean isFitXY() {
        return false;
    }

    @Override
    public final void onNext() {
    }

    /**
     * Does nothing before the fragment is added or before loadPrograms has built the adapter.
     */
    public final void applySearchFilter(String query) {
        if (this.isAdded() && this.adapter != null) {
            // The query is lowercased before the adapter filters with it.
            this.adapter.query = query.toLowerCase();
            this.adapter.applyFilter();
            // The same pattern and zone as in loadPrograms, so the date keys match those already
            // in hallItems and selectedDateKey.
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
            AppSettings2 settings = AppSettings2.getInstance(this.context);
            this.populateDateTabs(this.adapter.items, dateFormat, settings);
            this.populateHallTabs(true);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated; the lookups run
        // again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_expo_program_items, container, false);
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        dateTabLayout = (TabLayout) rootView.findViewById(R.id.dateTabLayout);
        hallTabLayout = (TabLayout) rootView.findViewById(R.id.hallTabLayout);
        emptyView = (ConstraintLayout) rootView.findViewById(R.id.empty);
        showOnMapButton = (GradientButton) rootView.findViewById(R.id.showHallOnMapButton);
        progressView = rootView.findViewById(R.id.progressBar);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // With no arguments nothing is loaded and the list stays empty.
        Bundle args = this.arguments;
        if (args == null) {
            return;
        }
        long expositionId = args.getLong("expositionId");
        this.typeId = args.getInt("typeId");

        ExpositionDao2 dao = new ExpositionDao2(databaseProvider.database, AppSettings2.getInstance(this.context).getLanguage2(), 5);
        this.programRepository = dao.getExposition(expositionId);

        showOnMapButton.setOnClickListener(new ScrollClickListener(5, this));
        boolean showOnMap = false;
        EventSettings menuConfig = programRepository.getMenuConfig(context);
        if (menuConfig != null) {
            JSONObject menuSettings = (JSONObject) menuConfig.json;
            // The menu key is "PROGRAMS" for type 0 and "PROGRAMS_" plus the type otherwise; type
            // 2 reads "PROGRAMS_2".
            String menuCode = typeId == 0 ? "PROGRAMS" : "PROGRAMS_" + typeId;
            try {
                // A null menuSettings throws here and is caught, leaving the button hidden.
                if (menuSettings.has(menuCode)) {
                    JSONObject programsObject = menuSettings.getJSONObject(menuCode);
                    if (programsObject.has("SHOW_ON_MAP_BUTTON") && !programsObject.isNull("SHOW_ON_MAP_BUTTON")) {
                        // Unlike VIEWDATEMENU, a missing entry hides the map button; only "true"
                        // in any case shows it.
                        showOnMap = programsObject.getString("SHOW_ON_MAP_BUTTON").equalsIgnoreCase("true");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showOnMapButton.setVisibility(showOnMap ? View.VISIBLE : View.GONE);
        loadPrograms();
    }

    /**
     * Loads the items for the exposition and type, applies the label selection, builds the adapter
     * and both tab rows, and marks the fragment loaded; any exception is printed and the whole
     * step can run again later.
     */
    public final void loadPrograms() {
        // An alias of the field, so labels added below stay in selectedLabelIds.
        Set selectedLabels = selectedLabelIds;
        try {
            if (loaded)
                return;

            boolean showLabels = programRepository.showLabelsButton(context, typeId);
            boolean filterByLabels = programRepository.showLabels(context, typeId);
            // Types 0 to 8 each have a screen name; any other type uses "PROGRAMS".
            switch (typeId) {
                case 0:
                    screenName = "PROGRAMS";
                    break;
                case 1:
                    screenName = "PROGRAMS_1";
                    break;
                case 2:
                    screenName = "PROGRAMS_2";
                    break;
                case 3:
                    screenName = "PROGRAMS_3";
                    break;
                case 4:
                    screenName = "PROGRAMS_4";
                    break;
                case 5:
                    screenName = "PROGRAMS_5";
                    break;
                case 6:
                    screenName = "PROGRAMS_6";
                    break;
                case 7:
                    screenName = "PROGRAMS_7";
                    break;
                case 8:
                    screenName = "PROGRAMS_8";
                    break;
                default:
                    screenName = "PROGRAMS";
                    break;
            }
            this.screenObjectId = programRepository.expoId;
            AppSettings2 appSettings = AppSettings2.getInstance(context);


            // Seeding happens only for type 0 with an empty selection; the in-memory value wins
            // over the "selected_labels" preference, and "4,17" becomes {4, 17}.
            if (selectedLabels.isEmpty() && typeId == 0) {
                AppSettings2 labelSettings = AppSettings2.getInstance(context);
                String selectedLabelIds = labelSettings.selectedLabelIds;
                if (selectedLabelIds == null) {
                    selectedLabelIds = labelSettings.prefs.getString("selected_labels", "");
                }
                // A non-numeric id throws in Long.valueOf, which aborts the load through the outer
                // catch.
                if (!TextUtils.isEmpty(selectedLabelIds)) {
                    String[] ids = selectedLabelIds.split(",");
                    for (String item : ids) {
                        selectedLabels.add(Long.valueOf(item));
                    }
                }
            }

            Set uniqueLabels = new HashSet();

            ExpositionDao expositionDao = new ExpositionDao(databaseProvider.database, AppSettings2.getInstance(context).getLanguage2());
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            ArrayList fullList = new ArrayList();
            ArrayList programItems = expositionDao.getProgramItemsByType(appSettings, programRepository.expoId, typeId);
            // Every label on type 0 and 3 items is collected to decide the labels button. With a
            // selection, items are kept once through the label match.
            for (Iterator iterator = programItems.iterator(); iterator.hasNext(); ) {
                ProgramItem item = (ProgramItem) iterator.next();
                // For labels " 4, 9" with selection {9}, 4 and 9 both go into uniqueLabels and the
                // item is added once when 9 matches.
                if ((typeId == 0 || typeId == 3) && !TextUtils.isEmpty(item.labels)) {
                    String[] labels = item.labels.split(",");
                    for (String labelTex : labels) {
                        if (labelTex.trim().isEmpty()) continue;
                        uniqueLabels.add(Long.valueOf(labelTex.trim()));
                        if (!selectedLabels.isEmpty() && selectedLabels.contains(Long.valueOf(labelTex.trim())) && !fullList.contains(item)) {
                            fullList.add(item);
                        }
                    }
                }
                // With a selection, type 0 and 3 items are kept only through a label match, so
                // unlabelled ones drop out; without a selection every item reaches the next line.
                if (!selectedLabels.isEmpty() && (typeId == 0 || typeId == 3)) continue;
                fullList.add(item);
            }

            FloatingActionButton labelsFab = (FloatingActionButton) rootView.findViewById(R.id.floatingActionButton);
            // The labels button appears only when some item carried a label and the config enables
            // it.
            labelsFab.setVisibility(!uniqueLabels.isEmpty() && showLabels ? View.VISIBLE : View.GONE);

            ExpoDatabase expoDb = new ExpoDatabase(databaseProvider.database, appSettings.getLanguage2());
            // The title column for the current language; label directories come back sorted by it
            // in descending order.
            String sortField = appSettings.pickLocalizedText("title", "title_en", "title_lang3");
            LinkedHashMap labelsCategories = expoDb.loadDirectoriesByParents(programRepository.keywordsCode, sortField + " DESC");

            final ArrayList generalImages;

            // Type 0 lists for non-guests get the general images; every other case passes null to
            // the adapter.
            if (this.typeId != 0 || this.mainListener.isGuest()) {
                generalImages = null;
            } else {
                generalImages = new ArrayList();

                    SQLiteDatabase db = this.databaseProvider.database;
                    appSettings.getLanguage2();
                    String[] args = new String[]{String.valueOf(0), String.valueOf(programRepository.expoId), String.valueOf(11L)};
                    // Rows of MobAppImages with trash 0 for this exposition and type 11, ordered
                    // by order_id ascending and then newest _id first.
                    Cursor cursor = db.query("MobAppImages", null, "trash =? AND exposition_id = ? AND type_id = ?", args, null, null, "order_id ASC,_id DESC");
                    if (cursor.moveToFirst()) {
                        do {

                            generalImages.add(ExpoDatabase.readImage(cursor));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

            }
        // The hall visibility flag from the config goes to the adapter as well as to the hall tab
        // row.
        adapter = new SpeakerListAdapter(context, fullList, generalImages, new MultiTypeHolder(this, expositionDao, 12, false), false, programRepository.isHallMenuVisible(context, typeId), labelsCategories);

            adapter.detailsEnabled = programRepository.isDetailsEnabled(context);
            adapter.descriptionEnabled = programRepository.isDescriptionEnabled(context, typeId);
            adapter.labelFilterEnabled = filterByLabels;
            LinkedHashMap labelTree = expoDb.loadDirectoriesWithChildren(programRepository.keywordsCode);
            // The button's listener gets the full label tree with children, not the flat
            // categories passed to the adapter.
            labelsFab.setOnClickListener(new ActionClickListener3(this, 1, labelTree));

            // Both tab rows are built from the label-filtered list before the adapter is attached.
            populateDateTabs(fullList, dateFormat, appSettings);
            populateHallTabs(false);
            recyclerView.setAdapter(adapter);
            // Added only once, because the reused root view keeps its decorations across view
            // recreation.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingDecoration(3, this));
            }

            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The host activity must be a MainActivity for this cast.
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        if (actionBar != null && actionBar.getCustomView() != null)
            actionBar.getCustomView().setVisibility(View.GONE);
        EventSettings menuConfig = this.mainListener.getMenuConfig();
        if (menuConfig != null && actionBar != null) {
            HashMap buttonMap = (HashMap) menuConfig.titles;
            // Types 0 and any type not listed use the PROGRAMS title; for type 1 the executor
            // thread only posts back, so loadPrograms runs on the UI thread and returns at once
            // after the first successful load.
            switch (typeId) {
                case 0:
                default:
                    actionBar.setTitle(((LocalizedTitles) buttonMap.get(MenuItem3.PROGRAMS)).getTitle(Language.fromContext(context), context));
                    break;
                case 1:
                    // Only typeId 1 also queues a reload of the programme on the fragment's
                    // executor.
                    executor.submit(() -> recyclerView.post(this::loadPrograms));
                    actionBar.setTitle(((LocalizedTitles) buttonMap.get(MenuItem3.PROGRAMS_1)).getTitle(Language.fromContext(context), context));
                    break;
                case 2:
                    actionBar.setTitle(((LocalizedTitles) buttonMap.get(MenuItem3.PROGRAMS_2)).getTitle(Language.fromContext(context), context));
                    break;
                case 3:
                    actionBar.setTitle(((LocalizedTitles) buttonMap.get(MenuItem3.PROGRAMS_3)).getTitle(Language.fromContext(context), context));
                    break;
                case 4:
                    actionBar.setTitle(((LocalizedTitles) buttonMap.get(MenuItem3.PROGRAMS_4)).getTitle(Language.fromContext(context), context));
                    break;
                case 5:
                    actionBar.setTitle(((LocalizedTitles) buttonMap.get(MenuItem3.PROGRAMS_5)).getTitle(Language.fromContext(context), context));
                    break;
                case 6:
                    actionBar.setTitle(((LocalizedTitles) buttonMap.get(MenuItem3.PROGRAMS_6)).getTitle(Language.fromContext(context), context));
                    break;
                case 7:
                    actionBar.setTitle(((LocalizedTitles) buttonMap.get(MenuItem3.PROGRAMS_7)).getTitle(Language.fromContext(context), context));
                    break;
                case 8:
                    actionBar.setTitle(((LocalizedTitles) buttonMap.get(MenuItem3.PROGRAMS_8)).getTitle(Language.fromContext(context), context));
                    break;
            }
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }
        // Search is shown while this fragment is resumed; the query reaches applySearchFilter.
        if (mainListener != null)
            mainListener.setSearchVisible(true);
    }
    /**
     * Undoes what onResume changed on the action bar and dismisses any progress dialog still
     * showing.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);

            if (actionBar.getCustomView() != null)
                actionBar.getCustomView().setVisibility(View.VISIBLE);
            else {
                AppSettings2 prefs = AppSettings2.getInstance(context);
                actionBar.setTitle(programRepository.getTitle(prefs));
            }
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.show();
        }

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * With isCalendarEnabled false it cancels the item's alarm and, when enableCalendar is set,
     * deletes its stored calendar event; with true it sets an alarm ten minutes before the start
     * and, when enableCalendar is set and permissions allow, inserts a calendar event and saves
     * its id to the item's row.
     */
    public static void updateCalendarReminder(Context context, ExpositionDao dao, ProgramItem pi, boolean isCalendarEnabled, boolean enableCalendar) {
        // Stays 0 when no calendar is found or the query fails, and that 0 is then used as the
        // event's calendar id.
        int calendarId = 0;
        Cursor cursor = null;
        try {
            String[] columns = new String[]{"_id", "calendar_displayName"};
            Uri.parse("content://com.android.calendar/calendars");
            // A visible primary calendar is tried first, then any visible one; the lowest _id
            // wins.
            String selection = "visible = 1 AND isPrimary=1";
            context.getContentResolver();
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, columns, selection, null, "_id ASC");
            if (cursor.getCount() <= 0) {
                cursor.close();
                cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, columns, "visible = 1", null, "_id ASC");
            }

            if (cursor.moveToFirst()) {
                int nameCol = cursor.getColumnIndexOrThrow(columns[1]);
                int idColIndex = cursor.getColumnIndexOrThrow(columns[0]);
                cursor.getString(nameCol);
                calendarId = Integer.parseInt(cursor.getString(idColIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        try {
            AppSettings2 settings = AppSettings2.getInstance(context);
            // The item id cut to an int is the PendingIntent request code in both branches, which
            // lets the cancel match the alarm that was set; an id of 4294967297 gives 1.
            int id = Long.valueOf(pi.id).intValue();
            Intent intent;
            PendingIntent pendingIntent;
            String desc;
            AlarmManager am;
            Date end;
            if (!isCalendarEnabled) {
                // The cancel path rebuilds an intent with the same receiver class and request
                // code; AlarmManager.cancel matches on these and ignores extras.
                am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                intent = new Intent(context, DailyReceiver.class);
                intent.putExtra("expositionId", pi.expositionId);
                intent.putExtra("expoProgramId", pi.id);

                SimpleDateFormat timeFormat =
                        new SimpleDateFormat("HH:mm", Locale.getDefault());
                SimpleDateFormat dateFormat =
                        new SimpleDateFormat("dd MMMM",
                                Locale.getDefault());
                desc = "";

                if (!TextUtils.isEmpty(settings.pickLocalizedText(pi.hallName, pi.hallEnName, pi.hallLang3Name))) {
                    desc = String.format(Locale.US, "%s, %s, %s — %s",
                            dateFormat.format(pi.getStartDate()),
                            Html.fromHtml(settings.pickLocalizedText(pi.hallName, pi.hallEnName, pi.hallLang3Name)),
                            timeFormat.format(pi.getStartDate()),
                            timeFormat.format(pi.getEndDate()));
                } else
                    desc = String.format(Locale.US, "%s, %s — %s",
                            dateFormat.format(pi.getStartDate()),
                            timeFormat.format(pi.getStartDate()),
                            timeFormat.format(pi.getEndDate()));

                intent.putExtra("notificationTitle", Html.fromHtml(settings.pickLocalizedText(pi.description, pi.descriptionEn, pi.descriptionLang3)).toString());
                intent.putExtra("notificationDesc", Html.fromHtml(desc).toString());
                intent.putExtra("notificationWhen", pi.startTime);

                pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                am.cancel(pendingIntent);
                // The calendar event is deleted only when one was stored, meaning an id of 0 or
                // more.
                if (enableCalendar && pi.calendarEventId >= 0L) {
                    Uri deleteUri = null;
                    deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, pi.calendarEventId);
                    int rows = context.getContentResolver().delete(deleteUri, null, null);
                }
            } else {
                Calendar reminderTime = Calendar.getInstance();
                Date start = pi.getStartDate();
                end = pi.getEndDate();
                Date now = new Date();
                // Items that have already ended get nothing; one that started five minutes ago and
                // still runs gets a trigger time fifteen minutes in the past, which AlarmManager
                // fires at once.
                if ((now.getTime() <= end.getTime())) {

                    // the reminder fires ten minutes before the start
                    reminderTime.setTime(start);
                    reminderTime.add(Calendar.MINUTE, -10);

                    am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    intent = new Intent(context, DailyReceiver.class);
                    intent.putExtra("expositionId", pi.expositionId);
                    intent.putExtra("expoProgramId", pi.id);

                    SimpleDateFormat timeFormat =
                            new SimpleDateFormat("HH:mm", Locale.getDefault());
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("dd MMMM",
                                    Locale.getDefault());
                    // Here the date and times are formatted in the Moscow zone, while the cancel
                    // branch uses the device zone.
                    timeFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
                    dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));

                    desc = "";

                    // With a hall the description reads date, hall, start and end; start 10:00 and
                    // end 11:30 give "…, 10:00 — 11:30", and without a hall only the hall part is
                    // missing.
                    if (!TextUtils.isEmpty(settings.pickLocalizedText(pi.hallName, pi.hallEnName, pi.hallLang3Name))) {
                        desc = String.format(Locale.US, "%s, %s, %s — %s",
                                dateFormat.format(pi.getStartDate()),
                                Html.fromHtml(settings.pickLocalizedText(pi.hallName, pi.hallEnName, pi.hallLang3Name)),
                                timeFormat.format(pi.getStartDate()),
                                timeFormat.format(pi.getEndDate()));
                    } else
                        desc = String.format(Locale.US, "%s, %s — %s",
                                dateFormat.format(pi.getStartDate()),
                                timeFormat.format(pi.getStartDate()),
                                timeFormat.format(pi.getEndDate()));

                    long longTimeWhen = pi.startTime;

                    intent.putExtra("notificationTitle", settings.pickLocalizedText(pi.name, pi.nameEn, pi.nameLang3));
                    intent.putExtra("notificationDesc", desc);
                    intent.putExtra("notificationWhen", longTimeWhen);

                    // FLAG_UPDATE_CURRENT keeps the same PendingIntent with fresh extras, and set
                    // replaces any alarm already scheduled for it, so a repeated call reschedules
                    // instead of adding a second alarm.
                    pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // RTC_WAKEUP uses wall-clock time and wakes the device.
                    am.set(AlarmManager.RTC_WAKEUP, reminderTime.getTimeInMillis(), pendingIntent);

                    // The calendar event needs an Activity, since missing permissions can only be
                    // requested from one.
                    if (enableCalendar && (context instanceof Activity))
                    {

                        Activity activity = (Activity) context;
                        int mState = MainActivity.INITIAL_STATE;

                        // Both calendar permissions must be granted; 0 is PERMISSION_GRANTED.
                        if ((ContextCompat.checkSelfPermission(activity, "android.permission.READ_CALENDAR") == 0) &&
                                (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CALENDAR") == 0)) {
                            Calendar tomorrow = Calendar.getInstance();
                            java.util.Date today = new java.util.Date();
                            tomorrow.setTime(today);
                            tomorrow.add(java.util.Calendar.DATE, 1);
                            ContentResolver cr = context.getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(CalendarContract.Events.DTSTART, start.getTime());
                            values.put(CalendarContract.Events.DTEND, end.getTime());
                            values.put(CalendarContract.Events.TITLE, Html.fromHtml(settings.pickLocalizedText(pi.name, pi.nameEn, pi.nameLang3)).toString());
                            values.put(CalendarContract.Events.DESCRIPTION, Html.fromHtml(settings.pickLocalizedText(pi.description, pi.descriptionEn, pi.descriptionLang3)).toString());
                            values.put(CalendarContract.Events.EVENT_LOCATION, Html.fromHtml(settings.pickLocalizedText(pi.hallName, pi.hallEnName, pi.hallLang3Name)).toString());
                            // DTSTART and DTEND are absolute milliseconds, so the device zone set
                            // here affects only how the event is displayed.
                            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                            values.put(CalendarContract.Events.HAS_ALARM, 1);

                            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") != 0)
                                return;
                            // The new event's id is the last path segment of the returned URI; it
                            // is stored in the item and written back to ExpoProgramItems so that
                            // the cancel branch can delete the event later.
                            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);

                            String eventId = uri.getLastPathSegment();

                            pi.calendarEventId = Long.parseLong(eventId);
                            ContentValues nv = ExpositionDao.toContentValues(pi);
                            SQLiteDatabase db = dao.database;
                            db.update("ExpoProgramItems", nv, "_id = ?", new String[]{String.valueOf(pi.id)});
                        }
                        else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CALENDAR") ||
                                ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_CALENDAR")) {
                            ActivityCompat.requestPermissions(activity, new String[] {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, 0);
                        } else
                            ActivityCompat.requestPermissions(activity, new String[]{
                                    "android.permission.READ_CALENDAR",
                                    "android.permission.WRITE_CALENDAR"}, 0);
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
