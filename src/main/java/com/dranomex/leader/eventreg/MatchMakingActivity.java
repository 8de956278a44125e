/*
 * Opens the matchmaking list for one exposition inside the bottom-navigation shell. onCreate reads
 * the exposition id, the visitor and staff registration ids and a staff name from the intent. It
 * finishes the screen if the exposition id is negative or no exposition is found for it. Otherwise
 * it marks the general MENU entry of the bottom bar and shows a MatchmakingFragment built from
 * those values. The getters for user name, database name and current user close the screen and
 * return a placeholder when appSettings is null. Many other interface callbacks do nothing here.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dranomex.leader.eventreg.ui.GradientImageButton;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.BottomNavBaseActivity;
import unnamed.BundleUtils;
import unnamed.EventSettings;
import unnamed.DatabaseHelper;
import unnamed.EventConfig;
import unnamed.ExpoImage;
import unnamed.ExpositionDao2;
import unnamed.MainFragmentInterface;
import unnamed.MatchmakingFragment;
import unnamed.MenuItem3;
import unnamed.PageSchemeInfo;
import unnamed.ScrollClickListener;

public class MatchMakingActivity extends BottomNavBaseActivity implements MainFragmentInterface {

    public static final int defaultIndex = 0;
    /**
     * The exposition whose matchmaking list is shown; it is read once in onCreate.
     */
    public Long expositionId;

    public FrameLayout fragmentContainer;

    @Override
    public final String getUserFullName() {
        AppSettings current = appSettings;
        if (current == null) {
            finish();
            return "";
        }
        return current.getFullName();
    }

    @Override
    public final String getDatabaseName() {
        AppSettings current = appSettings;
        if (current == null) {
            finish();
            return "";
        }
        return current.getDatabaseName();
    }

    @Override
    public final boolean isGuest() {
        return appSettings.isDemoMode();
    }

    @Override
    public final EventConfig getExposition() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmaking_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new ScrollClickListener(17, this));

        setSupportActionBar(toolbar);

        getSupportActionBar();

        // Defaults that reach the fragment unchanged when the intent lacks them: -1 for both
        // registration ids and null for the staff name.
        long visitorRegistrationId = -1;
        long staffRegistrationId = -1;
        String staffName = null;

        Intent intent = getIntent();
        if (intent != null) {
            expositionId = intent.getLongExtra("expositionId", -1);
            visitorRegistrationId = intent.getLongExtra("visitorId", -1);
            staffRegistrationId = intent.getLongExtra("staffId", -1);
            staffName = intent.getStringExtra("staffName");
        }

        // Rejects the -1 default before any database work is done.
        if (expositionId < 0) {
            finish();
            return;
        }

        // The helper is used only for this single lookup, so it is kept local instead of in a
        // field.
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());
        ExpositionDao2 expoDao = new ExpositionDao2(dbHelper.database, language, 5);
        EventConfig event = expoDao.getExposition(expositionId);

        // Stops before the bottom bar and fragment are set up, so an unknown exposition never
        // shows an empty list.
        if (event == null) {

            finish();
            return;
        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        GradientImageButton fab = (GradientImageButton) findViewById(R.id.fabImageButton);

        // This call uses the general MENU entry's index and marks that entry as active in the
        // bottom bar.
        setupFabAndNavigation(
                event,
                bottomNavigationView,
                event.getMenuConfig(this).getMenuIndex(MenuItem3.MENU),
                MenuItem3.MENU);

        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainerFrameLayout);

        // The fragment receives the exposition id, both registration ids and the staff name
        // exactly as read above, defaults included.
        MeetExtActivity.showFragment(
                getSupportFragmentManager(),
                fragmentContainer,
                MatchmakingFragment.newInstance(expositionId, visitorRegistrationId, staffRegistrationId, staffName, false),
                false, false);

        BundleUtils.fadeIn(fragmentContainer, 1.0f, 300L);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the up arrow closes the screen, and every selection is reported as handled.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final void openVisitors(long id) {

    }

    @Override
    public final void setSubtitle(String query) {

    }

    @Override
    public final void onMenuEvent(ExpoImage expo) {

    }

    @Override
    public final EventSettings getMenuConfig() {
        // Reads the base class's eventConfig, not the event loaded in onCreate.
        return eventConfig.getMenuConfig(this);
    }

    @Override
    public final ArrayList getFragmentList() {
        return null;
    }

    @Override
    public final long getCurrentUser() {
        // Returns -1 while the screen finishes when settings are missing; otherwise it returns the
        // id stored in the settings.
        AppSettings current = appSettings;
        if (current == null) {
            finish();
            return -1L;
        }
        return current.id;
    }

    @Override
    public final void setSearchVisible(boolean isFinished) {

    }

    @Override
    public final void disableSyncOnResume() {

    }

    @Override
    public final void openMapForObjects(boolean hasChanges, PageSchemeInfo object, PageSchemeInfo object1, PageSchemeInfo object2) {

    }

    @Override
    public final void openRegistration(String newTitle) {

    }

    @Override
    public final void showFragment(boolean isActive, MenuItem3 newMenuType) {

    }

    @Override
    public final void openFragment(Fragment host) {

    }

    @Override
    public final void selectBottomItem(MenuItem3 fab) {

    }
}
