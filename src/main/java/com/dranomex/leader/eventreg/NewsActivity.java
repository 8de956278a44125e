/*
 * Shows the news list for one exposition. The id comes from the "expoId" extra, and the activity
 * finishes when no exposition matches. The list is a vertical RecyclerView with a MixedListAdapter
 * backed by ExpositionDao2. As MainFragmentInterface it answers user, database and guest queries
 * from appSettings and the menu config from the exposition, while its navigation callbacks do
 * nothing and some getters return null.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import unnamed.ActionBarProvider;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.CallbackDispatcher2;
import unnamed.EventSettings;
import unnamed.DatabaseHelper;
import unnamed.EventConfig;
import unnamed.ExpoImage;
import unnamed.ExpositionDao2;
import unnamed.MainFragmentInterface;
import unnamed.MenuItem3;
import unnamed.MixedListAdapter;
import unnamed.PageSchemeInfo;
import unnamed.SpacingDecoration;

public class NewsActivity extends ActionBarProvider implements MainFragmentInterface {

    public RecyclerView recyclerView;

    public DatabaseHelper database;
    public MixedListAdapter adapter;

    public EventConfig expo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news);

        Toolbar toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        database = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());

        Intent intent = getIntent();
        // -1 is used when there is no intent or no extra, and the lookup below then fails and
        // finishes the activity.
        long exhibition = -1L;

        if (intent != null) {
            exhibition = intent.getLongExtra("expoId", -1L);
        }

        {
            SQLiteDatabase db3 = database.database;
            String lang = AppSettings2.getInstance(this).getLanguage2();
            EventConfig expo = new ExpositionDao2(db3, lang, 5).getExposition(exhibition);

            this.expo = expo;

            if (expo == null) {

                // finish does not stop onCreate, so the return keeps the code below from using a
                // null expo.
                finish();
                return;
            }
        }

        String newsTitle = getResources().getString(R.string.main_menu_item_news);
        toolbar.setTitle(newsTitle);
        setTitle(newsTitle);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The count check keeps a second spacing decoration from being stacked on the same view.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingDecoration(11, this));
        }

        SQLiteDatabase db2 = database.database;
        AppSettings2.getInstance(this).getLanguage2();
        ExpositionDao2 dao = new ExpositionDao2(db2, 9);
        Long expoIdUse = expo.expoId;

        // The adapter gets the exposition id and the DAO; its item callbacks go to
        // CallbackDispatcher2 with code 14.
        MixedListAdapter adapter2 = new MixedListAdapter(this, expoIdUse,
                dao, new CallbackDispatcher2(14, this));
        adapter = adapter2;

        recyclerView.setAdapter(adapter2);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_back, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) finish();

        return true;
    }

    @Override
    public final String getUserFullName() {
        AppSettings appSettings = this.appSettings;

        // Without appSettings the activity finishes and returns an empty string.
        if (appSettings != null) {
            return appSettings.getFullName();
        }
        finish();
        return "";
    }

    @Override
    public final String getDatabaseName() {
        AppSettings appSettings = this.appSettings;

        if (appSettings != null) {
            return appSettings.getDatabaseName();
        }
        finish();
        return "";
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final EventConfig getExposition() {
        return null;
    }

    @Override
    public final long getCurrentUser() {
        AppSettings appSettings = this.appSettings;

        // Without appSettings the activity finishes and returns -1 as the user id.
        if (appSettings != null) {
            return appSettings.id;
        }

        finish();
        return -1L;
    }

    @Override
    public final void setSearchVisible(boolean b) {

    }

    @Override
    public final void setSubtitle(String s) {

    }

    @Override
    public final void selectBottomItem(MenuItem3 menuItem) {

    }

    @Override
    public final void openVisitors(long l) {

    }

    @Override
    public final void disableSyncOnResume() {

    }

    @Override
    public final void showFragment(boolean b, MenuItem3 menuItem) {

    }

    @Override
    public final void openMapForObjects(boolean b, PageSchemeInfo pageSchemeInfo, PageSchemeInfo pageSchemeInfo1, PageSchemeInfo pageSchemeInfo2) {

    }

    @Override
    public final void openFragment(Fragment fragment) {

    }

    @Override
    public final void openRegistration(String s) {

    }

    @Override
    public final void onMenuEvent(ExpoImage expoImage) {

    }

    @Override
    public final ArrayList getFragmentList() {
        return null;
    }

    @Override
    public final boolean isGuest() {
        return this.appSettings.isDemoMode();
    }

    @Override
    public final EventSettings getMenuConfig() {
        // Relies on expo having been set in onCreate, which returns early otherwise.
        return expo.getMenuConfig(this);
    }
}
