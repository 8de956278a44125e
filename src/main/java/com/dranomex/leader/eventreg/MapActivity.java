/*
 * Hosts the exposition map fragment inside the bottom-navigation shell. onCreate reads the
 * exposition id and any target ids from the intent. It resolves exhibitors through ExpositionDao
 * and scheme objects through ExpositionDao2 into three fields: the object to show, the route start
 * and the route end. It then calls showMap. showMap sets the toolbar title and the selected
 * bottom-menu entry for either the layout view or directions. On its first run it creates the map
 * fragment from those fields. On later runs, such as calls from openMapForObjects, it passes route
 * ends to the existing fragment or focuses the fragment on one object. Several interface callbacks
 * are empty or return null here.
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
import java.util.HashMap;

import unnamed.AppSettings;
import unnamed.BottomNavBaseActivity;
import unnamed.EventSettings;
import unnamed.DatabaseHelper;
import unnamed.EventConfig;
import unnamed.ExpoImage;
import unnamed.ExpositionDao;
import unnamed.ExpositionDao2;
import unnamed.ExpositionMapFragment;
import unnamed.Language;
import unnamed.LocalizedTitles;
import unnamed.MainFragmentInterface;
import unnamed.MenuItem3;
import unnamed.PageSchemeInfo;
import unnamed.ScrollClickListener;
import unnamed.ViewPosition;

public class MapActivity extends BottomNavBaseActivity implements MainFragmentInterface {
    public static final int defaultIndex = 0;

    /**
     * True selects the layout (SCHEME) view and false the directions view. The flag picks the
     * title and bottom-menu entry in showMap and is passed to the new fragment.
     */
    public boolean showLayoutFirst = false;

    /**
     * The object to show on the map. It is set from exhibitorId or schemeObjectId in the intent,
     * or by openMapForObjects.
     */
    public PageSchemeInfo exhibitorObject;
    /**
     * Route start and end. Each can come from a company id or a scheme object id.
     */
    public PageSchemeInfo companyFromObject;
    public PageSchemeInfo companyToObject;
    public Long expoId;
    /**
     * Passed unchanged to the map fragment; it is -1 when the extra is absent.
     */
    public Long mobAppImageId;

    public FrameLayout fragmentContainer;

    public DatabaseHelper dbHelper;
    public ExpositionDao objectsLoader;

    /**
     * Null until the first showMap call creates it. Later calls reuse this instance instead of
     * adding another fragment.
     */
    public ExpositionMapFragment mapFragment;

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
        setContentView(R.layout.activity_map);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new ScrollClickListener(14, this));

        setSupportActionBar(toolbar);

        dbHelper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());
        objectsLoader = new ExpositionDao(dbHelper.database, language);
        ExpositionDao2 expoDao = new ExpositionDao2(dbHelper.database, 13);

        Intent intent = getIntent();
        if (intent != null) {

            expoId = intent.getLongExtra("expoId", -1);

            showLayoutFirst = intent.getBooleanExtra("showLayoutFirst", false);

            long exhibitorId = intent.getLongExtra("exhibitorId", -1);

            long schemeObjectId = intent.getLongExtra("schemeObjectId", -1);

            // An id counts only when it is positive, so the -1 default and 0 are ignored.
            if (exhibitorId > 0) {

                exhibitorObject = objectsLoader.getExhibitor(expoId, exhibitorId);
            }

            // This runs after the exhibitor lookup, so when both extras are given, the scheme
            // object replaces the exhibitor.
            if (schemeObjectId > 0) {

                exhibitorObject = expoDao.getSchemeObject(schemeObjectId);
            }

            long companyFrom = intent.getLongExtra("companyFrom", -1);

            long companyTo = intent.getLongExtra("companyTo", -1);

            long schemeObjectFrom = intent.getLongExtra("schemeObjectFrom", -1);

            long schemeObjectTo = intent.getLongExtra("schemeObjectTo", -1);

            if (companyFrom > 0) {

                companyFromObject = objectsLoader.getExhibitor(expoId, companyFrom);
            }

            if (companyTo > 0) {

                companyToObject = objectsLoader.getExhibitor(expoId, companyTo);
            }

            // The route ends follow the same order: a scheme object id overrides a company id
            // given for the same end.
            if (schemeObjectFrom > 0) {

                companyFromObject = expoDao.getSchemeObject(schemeObjectFrom);
            }

            if (schemeObjectTo > 0) {

                companyToObject = expoDao.getSchemeObject(schemeObjectTo);
            }

            mobAppImageId = intent.getLongExtra("mobAppImageId", -1);
        }

        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainerFrameLayout);

        showMap();
    }

    /**
     * Every close of this screen goes through here, including the guards in showMap and the
     * settings getters, so each close uses the fade animations.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    public final void showMap() {

        // Rejects the -1 default stored when the intent has no expoId.
        if (expoId < 0)
        {
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();

        ExpositionDao2 expoDao = new ExpositionDao2(dbHelper.database, language, 5);

        EventConfig expo = expoDao.getExposition(expoId);

        if (expo == null)
        {
            finish();
            return;
        }

        // The menu config may be null. The title then falls back to the built-in string resource
        // for the layout or directions entry.
        EventSettings expoConfig = expo.getMenuConfig(this);

        Language language = Language.fromContext(this);

        if (actionBar != null) {
            // The outer choice is layout versus directions. Within it, the exposition's localized
            // SCHEME or DIRECTIONS title is used when a menu config exists, and the string
            // resource otherwise.
            actionBar.setTitle(showLayoutFirst ?
                    expoConfig != null ?
                            ((LocalizedTitles) ((HashMap) expoConfig.titles).get(MenuItem3.SCHEME)).getTitle(language, this) :
                            getResources().getString(R.string.main_menu_item_layout) :
                    expoConfig != null ?
                            ((LocalizedTitles) ((HashMap) expoConfig.titles).get(MenuItem3.DIRECTIONS)).getTitle(language, this) :
                            getResources().getString(R.string.main_menu_item_driving_directions));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Integer bottomNavId = showLayoutFirst ?
                expo.getMenuConfig(this).getMenuIndex(MenuItem3.SCHEME) :
                expo.getMenuConfig(this).getMenuIndex(MenuItem3.DIRECTIONS);
        MenuItem3 activeMenuItem = showLayoutFirst ? MenuItem3.SCHEME : MenuItem3.DIRECTIONS;

        // If the exposition menu has no index for the chosen view, the bottom bar marks the
        // general MENU entry instead.
        if (bottomNavId == null) {
            bottomNavId = expo.getMenuConfig(this).getMenuIndex(MenuItem3.MENU);
            activeMenuItem = MenuItem3.MENU;
        }

        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);

        setupFabAndNavigation(expo, bottomNavigationView, bottomNavId, activeMenuItem);

        // The route ends are read before the branch. On a later call, if either is set, the route
        // dialog opens and exhibitorObject is not used.
        PageSchemeInfo exhibitor = companyFromObject;
        PageSchemeInfo exhibitor1 = companyToObject;

        // On the first call, the fragment is built from every current target and from the scheme
        // position returned by eventConfig.
        if (mapFragment == null) {

            ViewPosition position = this.eventConfig.getSchemeStyle(this);

            mapFragment = ExpositionMapFragment.newInstance(
                    expoId,
                    showLayoutFirst,
                    exhibitorObject,
                    mobAppImageId,
                    position.x,
                    position.y,
                    companyFromObject,
                    companyToObject);

            MeetExtActivity.showFragment(getSupportFragmentManager(), fragmentContainer, mapFragment, false, false);

        } else if (exhibitor != null || exhibitor1 != null) {

            // Only non-null ends replace the fragment's start or end, so an end that was set
            // earlier stays when the new one is null.
            if (exhibitor != null) {
                mapFragment.startItem = exhibitor;
            }

            if (exhibitor1 != null) {
                mapFragment.endItem = exhibitor1;
            }

            mapFragment.showFindRouteDialog();

        } else if (exhibitorObject != null) {
            mapFragment.showOnMap(exhibitorObject);
        }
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
        // Reads the base class's eventConfig, not the exposition loaded in showMap.
        return eventConfig.getMenuConfig(this);
    }

    @Override
    public final ArrayList getFragmentList() {
        return null;
    }

    @Override
    public final long getCurrentUser() {
        AppSettings current = appSettings;
        if (current == null) {
            finish();
            return -1L;
        }
        // Returns -1 while the screen finishes when settings are missing.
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

        // The shown object is replaced even with null. When it is non-null, both route ends are
        // overwritten, nulls included. Otherwise only non-null ends replace the stored ones. For
        // example, with a null object, object1 A and a null object2, the start becomes A and the
        // old end stays.
        exhibitorObject = object;

        if (exhibitorObject != null) {

            companyFromObject = object1;
            companyToObject = object2;
        }

        if (object1 != null) {

            companyFromObject = object1;
        }

        if (object2 != null) {

            companyToObject = object2;
        }

        // Always switches to the layout view before redrawing, so showMap uses the SCHEME title
        // and menu entry.
        showLayoutFirst = true;

        showMap();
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
