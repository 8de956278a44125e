/*
 * Shows one program item of an event inside a SurveyFragment, with the event's bottom navigation
 * set to its MENU entry. onCreate reads exposition_id and expo_program_item_id from the intent,
 * loads the event and then the program item from the local database, and finishes if either is
 * missing or the exposition id is negative. Of the MainFragmentInterface methods, the user getters
 * read the inherited appSettings and getMenuConfig reads the inherited eventConfig. The rest
 * return null or do nothing.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import unnamed.BottomNavBaseActivity;
import unnamed.BundleUtils;
import unnamed.EventSettings;
import unnamed.DatabaseHelper;
import unnamed.EventConfig;
import unnamed.ExpoImage;
import unnamed.ExpositionDao;
import unnamed.ExpositionDao2;
import unnamed.MainFragmentInterface;
import unnamed.MenuItem3;
import unnamed.PageSchemeInfo;
import unnamed.ProgramItem;
import unnamed.ScrollClickListener;
import unnamed.SurveyFragment;
import unnamed.TypedHolder;

public class VacancyDetailsActivity extends BottomNavBaseActivity implements MainFragmentInterface {

    public static final int VARIANT;

    public FrameLayout fragmentContainer;
    /**
     * Both fall back to -1 when the intent lacks the extra.
     */
    public Long expositionId, programItemId;

    static {
        VARIANT = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmaking_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new ScrollClickListener(28, this));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        Intent intent = getIntent();
        if (intent != null) {
            expositionId = intent.getLongExtra("exposition_id", -1);
            programItemId = intent.getLongExtra("expo_program_item_id", -1);
        }

        // Only the exposition id is range-checked; a -1 program item id is still passed to
        // getProgramItem, and a null result there also closes the screen.
        if (expositionId < 0) {
            finish();
            return;
        }

        // appSettings and language are fields of the base activity; they are read here, not set.
        DatabaseHelper database = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());
        SQLiteDatabase db = database.database;
        ExpositionDao2 expositionDao = new ExpositionDao2(db, language, 5);
        // Event and program item are loaded in that order, and a missing row for either ends the
        // activity before any view is set up.
        EventConfig eventConfig = expositionDao.getExposition(expositionId);

        if (eventConfig == null) {
            finish();
            return;
        }

        ExpositionDao programDao = new ExpositionDao(db, language);
        ProgramItem programItem = programDao.getProgramItem(programItemId, expositionId);

        if (programItem == null) {
            finish();
            return;
        }

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Navigation marks the MENU entry, with its index taken from this event's menu
        // configuration.
        setupFabAndNavigation(eventConfig, bottomNavigationView, eventConfig.getMenuConfig(this).getMenuIndex(MenuItem3.MENU), MenuItem3.MENU);

        fragmentContainer = findViewById(R.id.fragmentContainerFrameLayout);

        TypedHolder typedHolder = new TypedHolder(this, database, programItem, 8, false);

        SurveyFragment fragment = new SurveyFragment();
        // The holder reaches the fragment through its field, not through fragment arguments.
        fragment.holder = typedHolder;
        MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, fragment, false, false);

        BundleUtils.fadeIn(fragmentContainer, 1.0F, 300L);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public final ArrayList getFragmentList() {
        return null;
    }

    @Override
    public final String getDatabaseName() {
        // When settings are missing the activity finishes and an empty string is still returned to
        // the caller.
        if (appSettings == null) {
            finish();
            return "";
        }

        return appSettings.getDatabaseName();
    }

    @Override
    public final String getUserFullName() {
        if (appSettings == null) {
            finish();
            return "";
        }

        return appSettings.getFullName();
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final long getCurrentUser() {
        // -1 is returned as the user id when settings are missing.
        if (appSettings == null) {
            finish();
            return -1;
        }

        return appSettings.id;
    }

    /**
     * Unlike the getters above, this has no null guard for appSettings.
     */
    @Override
    public final boolean isGuest() {
        return appSettings.isDemoMode();
    }

    @Override
    public final EventConfig getExposition() {
        // Callers get null here; the event loaded in onCreate is held only in a local variable.
        return null;
    }

    /**
     * This and the following navigation callbacks accept their arguments and do nothing.
     */
    @Override
    public final void selectBottomItem(MenuItem3 menuItem3) {

    }

    @Override
    public final void disableSyncOnResume() {

    }

    @Override
    public final void onMenuEvent(ExpoImage expoImage) {

    }

    @Override
    public final void setSearchVisible(boolean newValueAndExit) {

    }

    @Override
    public final void setSubtitle(String packageName2) {

    }

    @Override
    public final void showFragment(boolean isOnline, MenuItem3 menuItem3) {

    }

    @Override
    public final void openMapForObjects(boolean isOnline, PageSchemeInfo pageSchemeInfoMain, PageSchemeInfo pageSchemeInfoCrop, PageSchemeInfo pageSchemeInfoCrop2) {

    }

    @Override
    public final EventSettings getMenuConfig() {
        // Reads the inherited eventConfig field, which onCreate never assigns, since it keeps its
        // loaded event in a local.
        return eventConfig.getMenuConfig(this);
    }

    @Override
    public final void openVisitors(long programItemStatId) {

    }

    @Override
    public final void openRegistration(String test) {

    }

    @Override
    public final void openFragment(Fragment adapterHost) {

    }
}
