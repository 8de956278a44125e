/*
 * Screen that lists an exposition's speakers under category tabs, with optional search text.
 * onAttach takes the host as MainFragmentInterface and gets its database helper. onActivityCreated
 * then reads the exposition id and a speaker id to scroll to from the arguments, loads the
 * exposition and calls loadSpeakers. loadSpeakers queries the tab entries and the speakers of the
 * selected category, rebuilds the tabs and installs a new adapter. onResume gives the action bar
 * this screen's title and an up button, and onPause gives it back the host's custom view or the
 * event description.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import androidx.appcompat.app.ActionBar;

public class SpeakersFragment extends BaseFragment2 {
    /**
     * Null or empty means no search: every tab entry is shown and no category filtering happens.
     */
    public String searchText;
    public MainFragmentInterface listener;
    public EventConfig eventData;
    public View rootView;
    public Context context;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public SpeakerAdapter adapter;
    public EventSettings filter;
    public DatabaseHelper dbHelper;
    public TaggedHolder dbAccess;
    /**
     * Id of the speaker to scroll to after loading; 0 turns scrolling off.
     */
    public long visitorId;
    /**
     * Category whose speakers are listed; 0 means none chosen yet, and loadSpeakers then picks the
     * first tab entry.
     */
    public Integer selectedTabId;

    public SpeakersFragment() {
        this.searchText = null;
        this.visitorId = 0L;
        this.selectedTabId = 0;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseBundle args = this.arguments;
        // Without arguments nothing is loaded and the options menu stays off.
        if(args == null) return;
        setHasOptionsMenu(true);
        long expositionId = args.getLong("expositionId");
        this.visitorId = args.getLong("start_visitor_id_position");
        // Depends on dbHelper and context having been set in onAttach.
        this.eventData = new ExpositionDao2(this.dbHelper.database, AppSettings2.getInstance(this.context).getLanguage2(), 5).getExposition(expositionId);
        this.loadSpeakers();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            this.listener = (MainFragmentInterface)context;
            this.dbHelper = DatabaseHelper.getInstance(context, this.listener.getDatabaseName());
        }
        catch(ClassCastException e) {
            StringBuilder builder = new StringBuilder();
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, builder, " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated, so the same
        // tab layout and list are kept.
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_speakers, container, false);
        }
        this.tabLayout = (TabLayout)this.rootView.findViewById(R.id.categoryTabLayout);
        this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recyclerView);
        // Checking the count keeps a reused RecyclerView from getting a second spacing decoration.
        if(this.recyclerView.getItemDecorationCount() == 0) {
            this.recyclerView.addItemDecoration(new SpacingDecoration(15, this));
        }

        return this.rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Drops the references taken in onAttach.
        this.context = null;
        this.listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActionBar actionBar = ((MainActivity)this.getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(null);
            if(actionBar.getCustomView() != null) {
                // The custom view shows again once this screen stops.
                actionBar.getCustomView().setVisibility(View.VISIBLE);
            }
            else {
                // Uses eventData loaded in onActivityCreated.
                actionBar.setTitle(this.eventData.getDescription(AppSettings2.getInstance(this.context)));
            }
        }

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.show();
    }

    @Override
    public final void onResume() {
        // listener is null after onDetach or after a failed cast in onAttach.
        if(this.listener != null) {
            this.listener.setSearchVisible(true);
        }

        ActionBar actionBar = ((MainActivity)this.getActivity()).getSupportActionBar();
        if(actionBar != null && actionBar.getCustomView() != null) {
            // The custom title view is hidden while this screen is active.
            actionBar.getCustomView().setVisibility(View.GONE);
        }

        if(this.filter != null) {
            // Uses the configured speakers menu title for the current language when filter is set,
            // and the string resource otherwise.
            actionBar.setTitle(((LocalizedTitles)((HashMap)this.filter.titles).get(MenuItem3.SPEAKERS)).getTitle(Language.fromContext(this.context), this.context));
        }
        else {
            actionBar.setTitle(this.getResources().getString(R.string.speaker_button_title));
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
        // Last, so that the base records the statistics entry after this screen's own work.
        super.onResume();
    }

    public final void loadSpeakers() {
        try {
            MenuItem3 menuItem3;
            menuItem3 = MenuItem3.VCARDEXT;
            // Inherited fields that identify this screen and its exposition to the base class.
            this.screenName = "SPEAKERS";
            this.screenObjectId = this.eventData.expoId;
            // Each load replaces dbAccess with a new TaggedHolder.
            TaggedHolder dbAccess = this.dbAccess = new TaggedHolder(this.dbHelper.database, 27, AppSettings2.getInstance(this.context).getLanguage2());
            AppSettings2.getInstance(this.context).getLanguage2();
            Integer zeroInt = 0;
            // Flag 1 with category 0 returns the tab entries; their ids are compared with the
            // speakers' categoryId values below.
            ArrayList tabItems = dbAccess.querySpeakers(this.eventData.expoId, this.searchText, 1, zeroInt);
            // An earlier selection is kept; only an unset one takes the first entry's id.
            if(tabItems.size() > 0 && this.selectedTabId == 0) {
                this.selectedTabId = ((Speaker)tabItems.get(0)).id;
            }

            // Flag 0 with the selected id returns the speakers of that category.
            ArrayList speakers = this.dbAccess.querySpeakers(this.eventData.expoId, this.searchText, zeroInt, this.selectedTabId);

            // Tabs shown while searching are limited to the categories of the matching speakers
            HashSet categoryIds = new HashSet();
            if(!TextUtils.isEmpty(this.searchText)) {
                for(Object item: speakers) {
                    categoryIds.add(((Speaker)item).categoryId);
                }
            }

            this.tabLayout.removeAllTabs();
            // Listeners are cleared before one is added, so repeated loads don't stack listeners.
            this.tabLayout.clearOnTabSelectedListeners();
            this.tabLayout.addOnTabSelectedListener(new TabSelectListener(6, this));
            if(tabItems.isEmpty()) {
                this.tabLayout.setVisibility(View.GONE);
            }
            else {
                this.tabLayout.setVisibility(View.VISIBLE);
            }

            AppSettings2 settings = AppSettings2.getInstance(this.context);
            // 5 dp is converted to pixels. For example, at density 2.0 that is
            // 10 px, truncated by intValue.
            float marginDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((float)5), this.getResources().getDisplayMetrics());
            int margin = Float.valueOf(marginDp).intValue();
            int tabIndex = 0;
            for(Object item: tabItems) {
                Speaker speaker = (Speaker)item;
                // While searching, entries with no matching speaker get no tab, and tabIndex
                // counts only the tabs that were added.
                if(TextUtils.isEmpty(this.searchText) || categoryIds.contains(speaker.id)) {
                    String title = settings.pickLocalizedText(speaker.name, speaker.nameEn, speaker.nameLang3);
                    TabLayout.Tab tab = this.tabLayout.newTab();
                    tab.setText(title);
                    tab.setTag(speaker.id);
                    this.tabLayout.addTab(tab);
                    // The first tab added is selected and its id replaces selectedTabId, which the
                    // next load then queries.
                    if(this.tabLayout.getTabCount() == 1) {
                        this.tabLayout.selectTab(tab, true);
                        this.selectedTabId = speaker.id;
                    }

                    try {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tab.view.getLayoutParams();
                        // Only the inner side of an edge tab gets a margin; with a margin of 10,
                        // the first gets (0,0,10,0), the last (10,0,0,0) and a middle tab 10 on
                        // both sides.
                        if(tabIndex == 0) {
                            layoutParams.setMargins(0, 0, margin, 0);
                            tab.view.requestLayout();
                        }
                        else if(tabIndex == tabItems.size() - 1) {
                            layoutParams.setMargins(margin, 0, 0, 0);
                            tab.view.requestLayout();
                        }
                        else {
                            layoutParams.setMargins(margin, 0, margin, 0);
                            tab.view.requestLayout();
                        }
                    }
                    catch(Exception e) {
                        // A failure here is printed and the tab still counts toward tabIndex.
                        e.printStackTrace();
                    }

                    ++tabIndex;
                }
            }

            // A new layout manager and adapter are installed on every load instead of updating the
            // old ones.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            this.adapter = new SpeakerAdapter(this.context, speakers, new ConsensusValue(5, this));
            this.recyclerView.setAdapter(this.adapter);
            if(this.visitorId > 0L) {
                int position = 0;
                for(Object item: speakers) {
                    // Compares the speaker's int id with the long visitorId and scrolls at each
                    // match; position counts every row.
                    if(((Speaker)item).id.intValue() == this.visitorId) {
                        this.recyclerView.scrollToPosition(position);
                    }

                    ++position;
                }
            }
        }
        catch(Exception e) {
            // Any failure while loading is printed, and the views stay as far as they were built.
            e.printStackTrace();
        }
    }
}
