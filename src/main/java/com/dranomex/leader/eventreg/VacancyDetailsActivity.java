package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import unnamed.AdapterHost;
import unnamed.BottomNavBaseActivity;
import unnamed.BundleUtils;
import unnamed.CropRequest;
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
import unnamed.TitleBar;
import unnamed.TypedHolder;

/**
 * Shows a SurveyFragment for one program item of an exposition. Most MainFragmentInterface
 * callbacks do nothing here.
 */
public class VacancyDetailsActivity extends BottomNavBaseActivity implements MainFragmentInterface {

    public static final int VARIANT;

    public FrameLayout fragmentContainer;
    /**
     * These are boxed. Without an intent both stay null, and the check below then unboxes null.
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
        installToolbar(toolbar);

        TitleBar actionBar = getTitleBar();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra becomes -1. A negative exposition id finishes the screen. A missing
            // program item id is caught only when getProgramItem returns null.
            expositionId = intent.getLongExtra("exposition_id", -1);
            programItemId = intent.getLongExtra("expo_program_item_id", -1);
        }

        if (expositionId < 0) {
            finish();
            return;
        }

        DatabaseHelper database = DatabaseHelper.getInstance(this, currentUser.getDbName());
        SQLiteDatabase db = (SQLiteDatabase) database.database;
        ExpositionDao2 expositionDao = new ExpositionDao2(db, language, 5);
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
        // The bottom navigation marks MENU as the current item.
        setupBottomNavigation(eventConfig, bottomNavigationView, eventConfig.getMenu(this).getIcon(MenuItem3.MENU), MenuItem3.MENU);

        fragmentContainer = findViewById(R.id.fragmentContainerFrameLayout);

        TypedHolder typedHolder = new TypedHolder(this, database, programItem, 8, false);

        SurveyFragment fragment = new SurveyFragment();
        fragment.holder = typedHolder;
        MeetExtActivity.showFragment(getFragmentStack(), fragmentContainer, fragment, false, false);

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
    public final ArrayList getItems() {
        return null;
    }

    /**
     * The user getters finish the screen when there is no current user and still return a value:
     * "" or -1. Callers receive that sentinel while the activity is closing.
     */
    @Override
    public final String getUserDbName() {
        if (currentUser == null) {
            finish();
            return "";
        }

        return currentUser.getDbName();
    }

    @Override
    public final String getUserFullName() {
        if (currentUser == null) {
            finish();
            return "";
        }

        return currentUser.getFullName();
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final long getUserId() {
        if (currentUser == null) {
            finish();
            return -1;
        }

        return currentUser.id;
    }

    /**
     * Unlike the getters above, this has no null guard for currentUser.
     */
    @Override
    public final boolean isUserConfirmed() {
        return currentUser.isConfirmed();
    }

    @Override
    public final EventConfig getSelectedEvent() {
        return null;
    }

    /**
     * Events from the fragment are ignored here.
     */
    @Override
    public final void onMenuItemSelected(MenuItem3 menuItem3) {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onImageSelected(ExpoImage expoImage) {

    }

    @Override
    public final void onSaved(boolean newValueAndExit) {

    }

    @Override
    public final void onPackageSelected(String packageName2) {

    }

    @Override
    public final void onMenuItemState(boolean isOnline, MenuItem3 menuItem3) {

    }

    @Override
    public final void onPageSchemes(boolean isOnline, PageSchemeInfo pageSchemeInfoMain, PageSchemeInfo pageSchemeInfoCrop, PageSchemeInfo pageSchemeInfoCrop2) {

    }

    @Override
    public final CropRequest getMenuConfig() {
        return currentEvent.getMenu(this);
    }

    @Override
    public final void onProgramItemStat(long programItemStatId) {

    }

    @Override
    public final void onMessage(String test) {

    }

    @Override
    public final void onFragmentShown(AdapterHost adapterHost) {

    }
}
