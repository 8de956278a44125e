/*
 * Loads one visitor from the local Visitors table, puts the visitor's name on the toolbar and
 * action bar, and hosts a VisitorDetailsFragment that gets the visitor id as a bundle argument.
 * The query runs on the main thread in onCreate, and a missing row stops setup there. Every finish
 * plays a fade transition. Of the MainFragmentInterface methods, only getDatabaseName and
 * getCurrentUser return data; the rest return null or false, or do nothing.
 */
package com.dranomex.leader.eventreg;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import unnamed.ActionBarProvider;
import unnamed.AppSettings2;
import unnamed.EventSettings;
import unnamed.DatabaseHelper;
import unnamed.EventConfig;
import unnamed.ExpoDatabase;
import unnamed.ExpoImage;
import unnamed.MainFragmentInterface;
import unnamed.MenuItem3;
import unnamed.PageSchemeInfo;
import unnamed.VisitorBadge;
import unnamed.VisitorDetailsFragment;
import unnamed.VisitorToolbarListener;

/**
 * Shows VisitorDetailsFragment for the Visitors row of the "cart_guid" extra, else for the first
 * row whose user_id matches the "user_id" extra.
 */
public class VisitorDetailsActivity extends ActionBarProvider implements MainFragmentInterface {

    public static final int VARIANT;

    static {
        VARIANT = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Taps on the toolbar and on its navigation icon get separate listener instances, built
        // with 0 and 1.
        toolbar.setOnClickListener(new VisitorToolbarListener(this, 0));
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new VisitorToolbarListener(this, 1));

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Defaults kept when the intent is null: user id -1 and no cart GUID.
        long visitorId = -1;
        String cartGuid = null;
        Intent intent = getIntent();
        if (intent != null) {
            visitorId = intent.getLongExtra("user_id", -1);
            cartGuid = intent.getStringExtra("cart_guid");
        }

        // appSettings here is the base activity's field; the local of the same name is declared
        // only two lines below.
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());
        SQLiteDatabase db = dbHelper.database;
        AppSettings2 appSettings = AppSettings2.getInstance(this);
        String lang = appSettings.getLanguage2();
        // cart_guid takes priority when present. Example: no cart_guid and user_id 42 gives the
        // clause user_id = ? with argument "42"; with neither extra it matches user_id = -1.
        // Ordering by id ascending makes moveToFirst pick the lowest id.
        Cursor cursor = db.query("Visitors", null, cartGuid != null ? "cart_guid = ?" : "user_id = ?",
                new String[]{cartGuid != null ? cartGuid : String.valueOf(visitorId)},
                null,
                null,
                "id ASC");
        VisitorBadge visitorBadge = null;
        if (cursor.moveToFirst()) {
            visitorBadge = ExpoDatabase.readVisitor(cursor);
        }
        // Closed right after the single row is read, before the title and fragment work begins.
        cursor.close();

        // With no matching row the activity stays open with no title and an empty container; it
        // does not finish.
        if (visitorBadge == null) {
            return;
        }

        // Errors while setting the title or adding the fragment are only logged.
        try {
            actionBar.setTitle(visitorBadge.getNameFirstOrder());
            toolbar.setTitle(visitorBadge.getNameFirstOrder());

            FrameLayout fragmentContainer = findViewById(R.id.fragmentContainerFrameLayout);
            FragmentManager fragmentStack = getSupportFragmentManager();
            Bundle arguments = new Bundle();
            // The fragment gets the visitor id read from the row, which can differ from the
            // user_id extra used to find it.
            arguments.putLong("visitorId", visitorBadge.visitorId);
            Fragment fragment = new VisitorDetailsFragment();
            fragment.setArguments(arguments);
            MeetExtActivity.showFragment(fragmentStack, fragmentContainer, fragment, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void finish() {
        super.finish();

        // Called after super.finish so the fade replaces the default exit animation; the Up item
        // below and every other finish call get it.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Returning true makes the inflated back menu visible.
        menuInflater.inflate(R.menu.menu_back, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only Up closes the screen.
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
        // Same guard as getCurrentUser: missing settings end the activity and return a
        // placeholder, here an empty string.
        if (appSettings == null) {
            finish();
            return "";
        }

        return appSettings.getDatabaseName();
    }

    @Override
    public final String getUserFullName() {
        // Unlike getDatabaseName, no settings are read; callers always get null.
        return null;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final long getCurrentUser() {
        if (appSettings == null) {
            finish();
            return -1;
        }

        return appSettings.id;
    }

    @Override
    public final boolean isGuest() {
        // Always false, so this screen never reports guest mode.
        return false;
    }

    @Override
    public final EventConfig getExposition() {
        return null;
    }

    @Override
    public final void selectBottomItem(MenuItem3 menuItem3) {
        return;
    }

    @Override
    public final void disableSyncOnResume() {
        return;
    }

    @Override
    public final void onMenuEvent(ExpoImage expoImage) {
        return;
    }

    @Override
    public final void setSearchVisible(boolean newValueAndExit) {
        return;
    }

    @Override
    public final void setSubtitle(String packageName2) {
        return;
    }

    @Override
    public final void showFragment(boolean isOnline, MenuItem3 menuItem3) {
        return;
    }

    @Override
    public final void openMapForObjects(boolean isOnline, PageSchemeInfo pageSchemeInfoMain, PageSchemeInfo pageSchemeInfoCrop, PageSchemeInfo pageSchemeInfoCrop2) {
        return;
    }

    @Override
    public final EventSettings getMenuConfig() {
        // Always null, unlike the vacancy screen, which reads the event's menu configuration.
        return null;
    }

    @Override
    public final void openVisitors(long programItemStatId) {

    }

    @Override
    public final void openRegistration(String test) {
        return;
    }

    @Override
    public final void openFragment(Fragment adapterHost) {
        return;
    }
}
