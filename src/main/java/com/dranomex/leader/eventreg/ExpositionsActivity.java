/*
 * Shows a list of expositions with two tabs, a toolbar search, pull-to-refresh and a reload
 * button, and keeps loading and empty states in step with a background command. onCreate sets up
 * the views and listeners, then calls reloadExpositions. The first reloadExpositions call builds
 * the adapter; later calls swap in a new source list and reapply the adapter's current query.
 * refreshCommandState reads the last command name and an in-progress flag from default
 * SharedPreferences and passes them to updateLoadingState, which switches between the progress
 * bar, the list and the empty message. The broadcast receiver is registered in onResume and
 * unregistered in onPause, so it listens only while the screen is in the foreground.
 */
package com.dranomex.leader.eventreg;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.DatabaseHelper;
import unnamed.AndroidApiCompat;
import unnamed.ExpositionsSearchListener;
import unnamed.TaggedHolder;
import unnamed.DispatchingReceiver;
import unnamed.ScrollClickListener;
import unnamed.ActionBarProvider;
import unnamed.AppSettings2;
import unnamed.TabSelectListener;
import unnamed.ExpositionDao2;
import unnamed.ExpositionListener;
import unnamed.ExpositionsMenuListener;
import unnamed.ExpositionAdapter;
import unnamed.SpacingDecoration;

public class ExpositionsActivity extends ActionBarProvider {

    public static final int DEFAULT_FLAG = 0;

    public DatabaseHelper dbHolder;
    public View emptyView;
    public TextView emptyText;
    public ProgressBar progressBar;
    public RecyclerView expositionsList;
    public ExpositionAdapter expositionsAdapter;
    public MenuItem searchMenuItem;
    public MenuItem supportMenuItem;
    public MenuItem exitMenuItem;
    public SearchView searchView;
    /**
     * Restored from saved state and saved again in onSaveInstanceState; the shown code reads it
     * only to choose between the "no expositions" and "no search results" empty messages.
     */
    public String searchText;
    public Button reloadButton;
    public TabLayout tabLayout;
    /**
     * Created once in onCreate and registered and unregistered on every resume/pause cycle, so the
     * same instance must survive for the activity's lifetime.
     */
    public DispatchingReceiver receiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        screenName = "EVENTS";

        setTitle(getResources().getString(R.string.activity_expositions_title));
        setContentView(R.layout.activity_expositions);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // A recreated activity gets back the search text it saved; on a fresh start this stays
        // null.
        if (savedInstanceState != null) {
            searchText = savedInstanceState.getString("search_text", null);
        }

        // The database name comes from the inherited app settings, and reloadExpositions returns
        // without doing anything if this helper or its database is missing or closed.
        dbHolder = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());

        Intent intent = getIntent();
        // The helper is called only when the launching intent carries init_from_start set to true;
        // a missing intent or extra skips it.
        if(intent!= null && intent.getBooleanExtra("init_from_start", false)) {
            MainActivity.showAdDialogIfNeeded(this.getApplicationContext(), dbHolder, getSupportFragmentManager(), null);
        }

        expositionsList = findViewById(R.id.expositionsRecyclerView);
        emptyView = (View) findViewById(R.id.empty);
        emptyText = (TextView) findViewById(R.id.emptyText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        tabLayout = findViewById(R.id.expositionsTabLayout);

        SwipeRefreshLayout srl = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        srl.setOnRefreshListener(new TaggedHolder(this, srl, 13, false));

        tabLayout.addOnTabSelectedListener(new TabSelectListener(3, this));

        reloadButton = (Button) findViewById(R.id.reloadButton);
        reloadButton.setOnClickListener(new ScrollClickListener(6, this));

        expositionsList.setLayoutManager(new LinearLayoutManager(this));
        // The decoration is added only when none is present, so item spacing is never applied
        // twice.
        if (expositionsList.getItemDecorationCount() == 0) {
            expositionsList.addItemDecoration(new SpacingDecoration(4, this));
        }
        // Runs before tab 0 is explicitly selected and before the receiver exists, so the first
        // list query depends on the tab state at this point.
        reloadExpositions();

        // Select the first tab
        tabLayout.getTabAt(0).select();

        // Receiver
        receiver = new DispatchingReceiver(3, this);

        ViewCompat.setOnApplyWindowInsetsListener(expositionsList, new ExpositionListener(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // searchMenuItem is assigned only here, after the menu is created; updateLoadingState can
        // run earlier from onCreate and onResume, which is why it checks the item for null.
        getMenuInflater().inflate(R.menu.activity_expositions, menu);
        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView =(SearchView) searchMenuItem.getActionView();
        // The SearchView uses this activity's searchable configuration, starts collapsed to an
        // icon and has no submit button, so queries reach the list only through the query text
        // listener.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(new ExpositionsSearchListener(2, this));

        supportMenuItem = menu.findItem(R.id.nav_support);
        exitMenuItem = menu.findItem(R.id.nav_exit);
        supportMenuItem.setOnMenuItemClickListener(new ExpositionsMenuListener(this, 0));
        exitMenuItem.setOnMenuItemClickListener(new ExpositionsMenuListener(this, 1));

        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the list for a new intent; the extras of the new intent are not read here.
        reloadExpositions();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button does something, but true is returned for every item, so no
        // selection ever reaches the superclass.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The selected tab chooses the query: if tab 0 is selected the list shows
     * getActiveExpositions, otherwise getLiveExpositions. The empty view is then shown or hidden
     * by the size of the filtered list, and the tab bar is shown only when at least one matching
     * row exists.
     */
    public final void reloadExpositions() {
        if(dbHolder == null || dbHolder.database == null || !dbHolder.database.isOpen()) {
            return;
        }
        String language = AppSettings2.getInstance(this).getLanguage2();
        SQLiteDatabase db= dbHolder.database;
        ExpositionDao2 expositionDao2 = new ExpositionDao2(db, language, 5);

        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        // This is false when nothing is selected or another tab is selected.
        boolean isNextExpositions = tabAt.isSelected();

        ArrayList exposList;

        if (isNextExpositions) {
            exposList = expositionDao2.getActiveExpositions();
        } else {
            exposList = expositionDao2.getLiveExpositions();
        }

        // The adapter is built only once, so its month ("MMMM"), year ("yyyy") and day ("dd")
        // formats keep the locale in effect at that moment. currentYear is computed once, as the
        // four-digit current year.
        if (expositionsAdapter == null) {
            ExpositionListener listener = new ExpositionListener(this, expositionDao2);
            ExpositionAdapter adapter = new ExpositionAdapter();
            adapter.filteredItems = new ArrayList<>();
            adapter.activity = this;
            adapter.allItems = exposList;
            // filteredItems starts as a copy of the full list, so nothing is filtered until a
            // query is applied.
            adapter.filteredItems.addAll(exposList);
            adapter.textFormatter = AppSettings2.getInstance(this);
            AppSettings2.getInstance(this).getLanguage2();
            adapter.dateFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
            adapter.yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
            adapter.timeFormat = new SimpleDateFormat("dd", Locale.getDefault());
            adapter.currentYear = adapter.yearFormat.format(new Date());
            adapter.listener = listener;
            expositionsAdapter = adapter;
            expositionsList.setAdapter(expositionsAdapter);
            // Loading state is refreshed here only on first creation; later reloads leave the
            // progress and empty views as they are, apart from the empty-view check below.
            refreshCommandState();
        } else {
            // The new source list goes in first, then the stored query is reapplied, so an active
            // search stays filtered after a reload.
            expositionsAdapter.allItems = exposList;
            expositionsAdapter.filter(expositionsAdapter.query);
            expositionsAdapter.notifyDataSetChanged();
        }
        if (expositionsAdapter.filteredItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // Tab Layout visibility

        Cursor cursor = db.query(
                "Expositions",
                new String[] {"_id"},
                "app_life_status = ? OR app_life_status = ?",
                new String[] {
                        String.valueOf(1),
                        String.valueOf(3)
                },
                null,
                null,
                null
        );

        // Counts rows whose app_life_status is 1 or 3. If the cursor is empty, moveToFirst fails
        // and the count stays 0. Otherwise getCount gives the total number of matching rows. For
        // example, 2 matching rows show the tabs and 0 rows hide them.
        int live = 0;

        if (cursor.moveToFirst()) {
            live = cursor.getCount();
        }
        cursor.close();

        boolean hasLive = live > 0;

        tabLayout.setVisibility(hasLive ? View.VISIBLE : View.GONE);
    }

    /**
     * Refresh command state
     */
    public final void refreshCommandState() {
        // If the preferences have never been written, the defaults are false and null, and
        // updateLoadingState takes the not-in-progress path.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isServiceInProgress = sharedPreferences.getBoolean(
                "ServiceDranomexApi.inProgress",
                false
        );
        String lastCommand = sharedPreferences.getString("COMMAND_NAME", null);
        updateLoadingState(lastCommand, isServiceInProgress);
    }

    /**
     * Set UI loading state
     *
     * @param command command name
     * @param inProgress flag in progress
     */
    public final void updateLoadingState(String command, boolean inProgress) {

        // While a command is in progress the reload button is always hidden. The progress UI below
        // appears only for the three listed commands. Any other command leaves the other views as
        // they are and returns early.
        reloadButton.setVisibility(inProgress ? View.GONE : View.VISIBLE);

        if (inProgress) {

            switch (command) {
                case "RELOAD_DATA":
                case "REFRESH_NEXT_EXPOSITIONS_ONLY":
                case "GET_NEXT_EXPOSITIONS": {
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.text_empty_ip_progress);
                    expositionsList.setVisibility(View.GONE);

                    if (searchMenuItem != null) {
                        searchMenuItem.setVisible(false);
                    }
                }
            }

            // The early return keeps the not-in-progress branch from showing the list again while
            // a command is still running.
            return;
        }

        progressBar.setVisibility(View.GONE);
        expositionsList.setVisibility(View.VISIBLE);

        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
        }

        // TextUtils.isEmpty treats both null and "" as no search, so an empty result with no
        // search text shows the general empty message.
        if (expositionsAdapter.filteredItems.size() == 0) {
            if(TextUtils.isEmpty(searchText)) {
                emptyText.setText(R.string.text_empty_expositions);
            } else {
                emptyText.setText(R.string.text_empty_search);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onResume() {
        // The receiver is registered on each resume through the API 33+ helper, or through
        // registerReceiver on older versions. The loading state is then re-read, because
        // broadcasts sent while the receiver was unregistered were not delivered.
        super.onResume();

        // On API 33+ the receiver is registered through the compat helper
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AndroidApiCompat.registerExpositionsReceiver(
                    this,
                    receiver,
                    new IntentFilter("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast")
            );
        } else {
            registerReceiver(
                    receiver,
                    new IntentFilter("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast")
            );
        }

        // Update loading state
        refreshCommandState();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This must match the registration in onResume; every pause removes the receiver.
        unregisterReceiver(receiver);
        try {
            // An open search is collapsed and its query cleared without submitting it. Any
            // exception is only printed, so pausing goes on.
            if(searchView != null && searchView.isShown()) {
                searchMenuItem.collapseActionView();
                searchView.setQuery("", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Nothing is written when searchText is null; onCreate then restores null by default.
        if(searchText != null) {
            outState.putString("search_text", searchText);
        }
        super.onSaveInstanceState(outState);
    }
}
