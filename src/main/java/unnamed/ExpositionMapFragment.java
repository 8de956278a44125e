/*
 * Shows an exhibition's floor schemes in a WebView, with one tab per scheme image that has a
 * usable file. The fragment keeps shared state: the expo id, the DAOs, the exhibitor list, the
 * selected, start and end items and the rubricator list. onViewCreated builds the DAOs and then
 * calls loadMap. loadMap fills the tabs, side buttons and rubricators and then calls showMapTab
 * for the chosen tab. showMapTab either loads the image file directly or builds a scheme HTML page
 * and hands it to the WebView. Route drawing, zooming to an item and clearing a route are done by
 * calling JavaScript functions in the loaded page.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranomex.leader.eventreg.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

/**
 * Map actions coming from the page bridge, the click listeners and the child dialogs reach this
 * fragment through the MapFragmentHost methods. They touch views, so they need onCreateView to
 * have run and loadMap to have set up the DAOs and exposition first.
 */
public class ExpositionMapFragment extends BaseFragment2 implements MapFragmentHost {
    public WebView webView;
    public Button showOnMapButton;
    public ImageButton searchButton;
    public ImageButton navigationButton;
    public Button rubricatorsCounterButton;
    public ImageButton componentsButton;
    public ImageButton plusButton;
    public ImageButton minusButton;
    public ImageButton houseButton;
    public ImageButton infoButton;
    public ImageButton helpButton;
    public ProgressBar progressBar;
    public TabLayout mapTabLayout;
    public TextView fromExhibitorTextView;
    public TextView toExhibitorTextView;

    public LinearLayout sideButtonsLayout;
    public ConstraintLayout routeInfoContainer;
    public Button newRouteButton;
    public ImageButton closeRouteButton;
    public ImageButton switchRoutesButton;
    public AlertDialog dialog;

    /**
     * Read from the arguments in onViewCreated; every DAO query below is keyed by it.
     */
    public Long expoId;
    public AppSettings config;
    public EventConfig exposition;
    public DatabaseHelper dbHelper;
    public Context context;
    public ExpositionDao mapDao;
    /**
     * Exhibitors returned by getSchemeExhibitors for this expo; showMapTab filters them by the
     * scheme id in each one's JSON.
     */
    public ArrayList companies;
    /**
     * Set only in the layout branch of loadMap, to whether any scheme exhibitors exist. If true,
     * showMapTab builds the HTML scheme page; otherwise it loads the image file itself. Outside
     * that branch it keeps its earlier value, which is false on a new fragment.
     */
    public boolean hasSchemes = false;
    public boolean showLayoutFirst = false;
    /**
     * Image id of the tab to open first; -1 means open the first tab. loadMap overwrites it with
     * the scheme id of selectedItem when one is set.
     */
    public long mobAppImageId = -1L;

    public View view;
    /**
     * Rubricator directories built by loadMap. The same list object is cleared and refilled on
     * every reload and is returned by getRubricators.
     */
    public final ArrayList markers = new ArrayList<>();
    public float mapScale = 1.0F;
    public AppSettings2 appSettings;
    public PageSchemeInfo selectedItem;
    public ScrollRunnable dataHelper;

    /**
     * Passed into SchemeHtmlBuilder with routeToId; both are set only through newInstance.
     */
    public int routeFromId;

    public int routeToId;

    /**
     * Route end points. drawRoute replaces them, and when either is present at view creation the
     * find-route dialog opens.
     */
    public PageSchemeInfo startItem;
    public PageSchemeInfo endItem;

    public ExpositionMapFragment() {
    }


    /**
     * Only expoId, showLayoutFirst and the image id go into the arguments Bundle, so only they are
     * restored when the system recreates the fragment. The route ids and the three items are plain
     * fields and start empty after a recreation.
     */
    public static ExpositionMapFragment newInstance(long expoId, boolean showLayoutFirst, PageSchemeInfo selectedItem, long openImageId, int routeToId, int routeFromId, PageSchemeInfo startItem, PageSchemeInfo endItem) {
        Bundle args = new Bundle();
        args.putLong("expoId", expoId);
        args.putBoolean("showLayoutFirst", showLayoutFirst);
        args.putLong("mobAppImageId", openImageId);
        ExpositionMapFragment fragment = new ExpositionMapFragment();
        fragment.setArguments(args);
        fragment.routeToId = routeToId;
        fragment.routeFromId = routeFromId;
        fragment.selectedItem = selectedItem;
        fragment.startItem = startItem;
        fragment.endItem = endItem;
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This context is cleared again in onDetach, and onViewCreated skips all loading while it is null.
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused, so coming back from the back stack keeps the
        // existing WebView; the findViewById lookups below still run each time.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_exposition_map, container, false);
        }

        this.progressBar = (ProgressBar) this.view.findViewById(R.id.progressBar);

        this.mapTabLayout = (TabLayout) this.view.findViewById(R.id.mapTabLayout);

        this.webView = (WebView) this.view.findViewById(R.id.webView);
        // Relies on onAttach having set context, which the fragment lifecycle does before
        // onCreateView.
        this.webView.setBackgroundColor(this.context.getResources().getColor(R.color.mapBackground));
        this.showOnMapButton = (Button) this.view.findViewById(R.id.showOnMapButton);
        this.searchButton = (ImageButton) this.view.findViewById(R.id.searchImageButton);
        this.navigationButton = (ImageButton) this.view.findViewById(R.id.navigationImageButton);
        this.rubricatorsCounterButton = (Button) this.view.findViewById(R.id.rubricatorsCounterButton);
        this.componentsButton = (ImageButton) this.view.findViewById(R.id.componentsImageButton);
        this.plusButton = (ImageButton) this.view.findViewById(R.id.plusImageButton);
        this.minusButton = (ImageButton) this.view.findViewById(R.id.minusImageButton);
        this.houseButton = (ImageButton) this.view.findViewById(R.id.houseImageButton);
        this.infoButton = (ImageButton) this.view.findViewById(R.id.infoImageButton);
        this.helpButton = (ImageButton) this.view.findViewById(R.id.helpImageButton);
        this.sideButtonsLayout = (LinearLayout) this.view.findViewById(R.id.sideButtonsLinearLayout);

        this.routeInfoContainer = (ConstraintLayout) this.view.findViewById(R.id.routeInfoContainerView);
        this.newRouteButton = (Button) this.view.findViewById(R.id.newRouteButton);
        this.closeRouteButton = (ImageButton) this.view.findViewById(R.id.closeRouteContainerButton);
        this.switchRoutesButton = (ImageButton) this.view.findViewById(R.id.switchRoutesButton);
        this.fromExhibitorTextView = (TextView) this.view.findViewById(R.id.fromExhibitorTextView);
        this.toExhibitorTextView = (TextView) this.view.findViewById(R.id.toExhibitorTextView);

        return this.view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The spinner is shown up front; it stays visible if nothing loads because the fragment is
        // detached or has no arguments.
        this.progressBar.setVisibility(View.VISIBLE);

        if (this.context != null) {
            BaseBundle args = this.arguments;
            if (args != null) {
                this.expoId = args.getLong("expoId");
                this.config = AppSettings.instance;
                this.dbHelper = DatabaseHelper.getInstance(this.context, this.config.getDatabaseName());
                this.appSettings = AppSettings2.getInstance(this.context);
                // The DAO must exist before loadMap, which queries exhibitors through it; the
                // database name comes from the global settings instance.
                this.mapDao = new ExpositionDao(this.dbHelper.database, this.appSettings.getLanguage2());

                if (this.startItem != null) {
                    this.startItem = this.startItem;
                }
                if (this.endItem != null) {
                    this.endItem = this.endItem;
                }

                // Defaults to true, the scheme layout mode, when the key is missing; the image id
                // defaults to -1, meaning no preferred tab.
                this.showLayoutFirst = args.getBoolean("showLayoutFirst", true);
                this.mobAppImageId = args.getLong("mobAppImageId", -1L);
                this.loadMap();
                // The dialog opens after loadMap so the tabs and exhibitors it works with already
                // exist.
                if (this.startItem != null || this.endItem != null) {
                    this.showFindRouteDialog();
                }

                CallbackDispatcher2 insetsListener = new CallbackDispatcher2(6, this);
                WeakHashMap viewMap = ViewRegistry.views;
                // The listener is attached to the route info panel so that panel receives window
                // inset changes.
                ViewCompat.setOnApplyWindowInsetsListener(this.routeInfoContainer, insetsListener);
            }
        }
    }

    @Override
    public final void onPause() {
        // Any dialog still showing is dismissed so it does not stay on screen while the fragment
        // is paused.
        AlertDialog shownDialog = this.dialog;
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // With context cleared, a later onViewCreated skips loading until the fragment is attached
        // again.
        this.context = null;
    }

    /**
     * Draws a route between two items by calling the page's route function with their source ids,
     * then fills the route panel with their labels and wires its three buttons.
     */
    public final void drawRoute(PageSchemeInfo from, PageSchemeInfo to) {
        // If either end is missing, a task carrying the route-not-found text is posted to the main
        // looper and any drawn route is cleared; the start and end items stay unchanged.
        if (from == null || to == null) {
            String route_not_found = this.context.getResources().getString(R.string.map_route_not_found);
            (new Handler(Looper.getMainLooper())).post(new MainThreadTask(this, 9, route_not_found));
            this.hideRoute();
            return;
        }
        // The event is recorded only when the shared uploader exists, using the current screen
        // name and both items' ids, not their source ids.
        TypedHolder cucumberHelper = TypedHolder.sharedUploader;
        if (cucumberHelper != null) {
            cucumberHelper.recordEvent(this.screenName, "route", from.getId(), to.getId());
        }
        this.startItem = from;
        this.endItem = to;

        // The page identifies items by source id, so the ids here must match those
        // SchemeHtmlBuilder wrote into the page.
        this.webView.loadUrl("javascript:(function(){ buildAndDrawShortRoute(" + from.getSourceId() + "," + to.getSourceId() + "); })();");
        this.routeInfoContainer.setVisibility(View.VISIBLE);
        this.newRouteButton.setOnClickListener(new MapClickListener(this, 1));
        this.closeRouteButton.setOnClickListener(new MapClickListener(this, 2));
        this.switchRoutesButton.setOnClickListener(new MapClickListener(this, 3));
        this.fromExhibitorTextView.setMaxLines(1);
        this.toExhibitorTextView.setMaxLines(1);
        this.fromExhibitorTextView.setEllipsize(TextUtils.TruncateAt.END);
        this.toExhibitorTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Labels may contain HTML markup, so they are turned into plain text first; the
        // single-line, end-ellipsis setup above keeps long names from growing the panel.
        String fromText = Html.fromHtml(this.startItem.resolveLabel(this.appSettings)).toString();
        String toText = Html.fromHtml(this.endItem.resolveLabel(this.appSettings)).toString();
        this.fromExhibitorTextView.setText(fromText);
        this.toExhibitorTextView.setText(toText);
    }


    /**
     * Hides the route panel and calls the page's clearRoute function; it assumes a page that
     * defines that function is loaded.
     */
    public final void hideRoute() {
        this.routeInfoContainer.setVisibility(View.GONE);
        this.webView.loadUrl("javascript:(function(){ clearRoute(); })();");
    }

    @Override
    public final String getDatabaseName() {
        return this.config.getDatabaseName();
    }

    @Override
    public final void showOnMap(PageSchemeInfo item) {
        // Any open find-route dialog is closed first so the map itself becomes visible.
        DialogFragment dialogFragment = (ListSheetFragment) this.getChildFragmentManager().findFragmentByTag("mapFindRouteDialogFragment");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

        this.webView.loadUrl("javascript:(function(){ clearRoute(); })();");
        this.hideRoute();
        // The target scheme is the level field for scheme objects and the scheme id in the JSON
        // for other items. Example: an exhibitor whose JSON names scheme 7 while tab image 5 is
        // shown takes the reload branch.
        long mapId = item instanceof SchemeObject ? ((SchemeObject) item).level : item.getSchemeIdFromJson();
        TabLayout.Tab selectedTab = this.mapTabLayout.getTabAt(this.mapTabLayout.getSelectedTabPosition());
        ExpoImage m = (ExpoImage) selectedTab.getTag();
        // Reloading with selectedItem set makes loadMap select that scheme's tab and makes
        // showMapTab centre on the item at scale 100.
        if (m.id != mapId) {
            // The item lies on another scheme: switch to it and reload
            this.selectedItem = item;
            this.loadMap();
        } else {
            this.webView.setInitialScale(2);
            this.webView.setInitialScale(100);
            if (item instanceof SchemeObject) {
                // Same scheme: the page is asked to focus the item, by cached id for scheme
                // objects and by regular id for other items.
                mapId = item.cachedId.longValue();
            } else {
                mapId = item.getId();
            }

            this.webView.loadUrl("javascript:(function(){ showCompany(" + mapId + "); })();");
        }
    }

    /**
     * Rebuilds the whole screen for the current expo and mode. Everything runs in one try block,
     * so any exception stops the remaining setup and is only printed.
     */
    public final void loadMap() {
        ArrayList rubricators = this.markers;
        try {
            this.appSettings.getLanguage2();
            SQLiteDatabase database = this.dbHelper.database;
            this.appSettings.getLanguage2();
            ExpoDatabase expoDatabase = new ExpoDatabase(database);
            String screenName;
            // The screen name and object id are stored on the base fragment; drawRoute reports
            // events under that screen name.
            if (this.showLayoutFirst) {
                MenuItem3 moduleType = MenuItem3.VCARDEXT;
                screenName = "SCHEME";
            } else {
                MenuItem3 moduleType = MenuItem3.VCARDEXT;
                screenName = "DIRECTIONS";
            }
            this.screenName = screenName;
            this.screenObjectId = this.expoId;
            // A selected item overrides the requested image id, so the tab holding that item is
            // opened.
            if (this.selectedItem != null) {
                this.mobAppImageId = this.selectedItem.getSchemeIdFromJson();
            }

            // Tabs are cleared first because loadMap also runs again from showOnMap.
            this.mapTabLayout.removeAllTabs();
            this.companies = this.mapDao.getSchemeExhibitors(this.expoId);
            int index;
            // Layout mode loads images of type 4 and the other mode type 3. Only images with a
            // non-empty URL become tabs.
            if (this.showLayoutFirst) {
                this.hasSchemes = this.companies.size() > 0;
                ArrayList items = expoDatabase.loadImages(this.expoId, 4L);
                int count = 0;
                index = 0;
                for (Object item : items) {
                    ExpoImage image = (ExpoImage) item;
                    if (!TextUtils.isEmpty(image.getImageUrl(this.context, this.appSettings))) {
                        TabLayout.Tab tab = this.mapTabLayout.newTab();
                        tab.setTag(image);
                        tab.setText(this.appSettings.pickLocalizedText(image.title, image.titleEn, image.titleLang3));
                        this.mapTabLayout.addTab(tab);
                        // The index counts tabs that were actually added, not loaded images.
                        // Example: images 5 and 9 have URLs and image 7 does not, with
                        // mobAppImageId 9; the tabs are 5 and 9, so index becomes 1. With no
                        // match, index stays 0.
                        if (this.mobAppImageId == image.id) {
                            index = count;
                        }
                        count++;
                    }
                }
            } else {
                // This mode has no preferred tab, so the first tab is always used.
                ArrayList items = expoDatabase.loadImages(this.expoId, 3L);
                for (Object item : items) {
                    ExpoImage image = (ExpoImage) item;
                    if (!TextUtils.isEmpty(image.getImageUrl(this.context, this.appSettings))) {
                        TabLayout.Tab tab = this.mapTabLayout.newTab();
                        tab.setTag(image);
                        tab.setText(this.appSettings.pickLocalizedText(image.title, image.titleEn, image.titleLang3));
                        this.mapTabLayout.addTab(tab);
                    }
                }

                index = 0;
            }

            // The first and the last tab get no margins
            for (int position = 0; position < this.mapTabLayout.getTabCount(); position++) {
                try {
                    TabLayout.Tab tab = this.mapTabLayout.getTabAt(position);
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) tab.view.getLayoutParams();
                    if (position == 0) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        tab.view.requestLayout();
                    } else if (position == this.mapTabLayout.getTabCount() - 1) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        tab.view.requestLayout();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With one tab or none, the tab strip is hidden and the WebView's top margin is set to
            // zero so the map moves up.
            if (this.mapTabLayout.getTabCount() <= 1) {
                this.mapTabLayout.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) this.webView.getLayoutParams()).topMargin = 0;
            } else {
                this.mapTabLayout.setVisibility(View.VISIBLE);
            }

            // Old listeners are removed before adding one, so repeated loadMap calls leave a
            // single tab listener.
            this.mapTabLayout.clearOnTabSelectedListeners();
            this.mapTabLayout.addOnTabSelectedListener(new TabSelectListener(2, this));
            SQLiteDatabase expositionDatabase = this.dbHelper.database;
            String language = AppSettings2.getInstance(this.context).getLanguage2();
            EventConfig loadedExposition = new ExpositionDao2(expositionDatabase, language, 5).getExposition(this.expoId);
            this.exposition = loadedExposition;
            // The show-on-map button appears only outside layout mode, when the exposition loaded
            // and has coordinates, which its listener receives.
            if (loadedExposition == null || this.showLayoutFirst) {
                this.showOnMapButton.setVisibility(View.GONE);
            } else {
                Float[] coordinates = loadedExposition.getCoordinates(this.context);
                if (coordinates == null) {
                    this.showOnMapButton.setVisibility(View.GONE);
                } else {
                    this.showOnMapButton.setVisibility(View.VISIBLE);
                    this.showOnMapButton.setOnClickListener(new ActionClickListener3(this, 4, coordinates));
                }
            }

            // Settings for showing a plain image file; showMapTab changes the overview and
            // wide-viewport flags again before loading the file.
            if (!this.hasSchemes) {
                this.webView = (WebView) this.view.findViewById(R.id.webView);
                this.webView.getSettings().setJavaScriptEnabled(true);
                this.webView.getSettings().setAllowFileAccess(true);
                this.webView.getSettings().setAllowContentAccess(true);
                this.webView.getSettings().setLoadWithOverviewMode(false);
                this.webView.getSettings().setUseWideViewPort(false);
                this.webView.getSettings().setBuiltInZoomControls(true);
                this.webView.getSettings().setDisplayZoomControls(false);
            }

            // A single tab is selected and shown directly; with no tabs nothing is loaded into the
            // WebView.
            if (this.mapTabLayout.getTabCount() <= 1) {
                if (this.mapTabLayout.getTabCount() > 0) {
                    this.mapTabLayout.getTabAt(0).select();
                    this.showMapTab((ExpoImage) this.mapTabLayout.getTabAt(0).getTag());
                }
            } else {
                TabLayout.Tab tab;
                // Uses the index found above only when an image id was requested; the default -1
                // falls back to the first tab.
                if (this.mobAppImageId >= 0L) {
                    tab = this.mapTabLayout.getTabAt(index);
                } else {
                    tab = this.mapTabLayout.getTabAt(0);
                }

                tab.select();
                this.showMapTab((ExpoImage) tab.getTag());
            }

            this.searchButton.setOnClickListener(new MapClickListener(this, 5));
            this.rubricatorsCounterButton.setOnClickListener(new MapClickListener(this, 6));
            this.navigationButton.setOnClickListener(new MapClickListener(this, 7));
            this.componentsButton.setOnClickListener(v -> { });
            this.plusButton.setOnClickListener(v -> { });
            this.houseButton.setOnClickListener(new MapClickListener(this, 8));
            this.minusButton.setOnClickListener(new MapClickListener(this, 9));
            this.plusButton.setOnClickListener(new MapClickListener(this, 10));
            this.infoButton.setOnClickListener(new MapClickListener(this, 0));
            this.helpButton.setOnClickListener(new MapClickListener(this, 4));
            this.sideButtonsLayout.setVisibility(this.showLayoutFirst ? View.VISIBLE : View.GONE);
            // Clearing before the refill keeps rubricators from piling up across reloads.
            rubricators.clear();

            SQLiteDatabase treeDatabase = this.dbHelper.database;
            AppSettings2.getInstance(this.context).getLanguage2();
            // The primary set of this tree is used below as the filter for which child directories
            // are loaded.
            MultiTypeHolder multiTypeHolder = new ExpositionDao2(treeDatabase, 12).getRubricatorTree(this.exposition.expoId);
            SQLiteDatabase directoryDatabase = this.dbHelper.database;
            String directoryLanguage = AppSettings2.getInstance(this.context).getLanguage2();
            ExpoDatabase directories = new ExpoDatabase(directoryDatabase, directoryLanguage);
            String rubricatorIds = this.exposition.getRubricators(this.context);
            // The comma-separated directory ids come from the exposition's rubricators, or from
            // cityCode when those are empty. An id that fails to parse or load is printed and
            // skipped.
            String[] ids = (TextUtils.isEmpty(rubricatorIds) ? this.exposition.cityCode : rubricatorIds).split(",");
            int rubricatorCount = 0;
            for (String id : ids) {
                try {
                    // The counter sums the children of every loaded directory. Example: ids "3,8"
                    // with 2 and 4 matching children give 6.
                    ChipGroupItem rubricator = directories.loadDirectory(Long.parseLong(id));
                    rubricator.children = directories.loadChildDirectoriesIn(Long.parseLong(id), (HashSet) multiTypeHolder.primary);
                    rubricatorCount += rubricator.children.size();
                    rubricators.add(rubricator);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A total of zero hides the counter button.
            this.setRubricatorsCount(rubricatorCount);

            View bannersLayout = this.view.findViewById(R.id.bannersButtonLinearLayout);
            // Counts images of this exposition that have trash 0 and type 12 or 13; the banner row
            // is shown only when that count is above zero.
            String[] queryArgs = new String[4];
            long expositionId = this.expoId;
            SQLiteDatabase imagesDatabase = expoDatabase.db;
            queryArgs[0] = String.valueOf(0);
            queryArgs[1] = String.valueOf(expositionId);
            queryArgs[2] = String.valueOf(12);
            queryArgs[3] = String.valueOf(13);
            Cursor cursor = imagesDatabase.rawQuery("select count(*) from MobAppImages as cnt where trash =? AND exposition_id =? AND (type_id =? OR type_id =? )",
                    queryArgs);
            boolean hasBanners = cursor.moveToFirst() && cursor.getInt(0) > 0;
            cursor.close();
            bannersLayout.setVisibility(hasBanners ? View.VISIBLE : View.GONE);

            // Navigation and help show only in layout mode when the exposition has scheme routes;
            // the next check hides help again when its localized reference text is empty.
            if (!TextUtils.isEmpty(this.exposition.getSchemeRoutes(this.context)) && this.showLayoutFirst) {
                this.navigationButton.setVisibility(View.VISIBLE);
                this.view.findViewById(R.id.helpLinearLayout).setVisibility(View.VISIBLE);
            } else {
                this.navigationButton.setVisibility(View.GONE);
                this.view.findViewById(R.id.helpLinearLayout).setVisibility(View.GONE);
            }

            EventConfig currentExposition = this.exposition;
            if (TextUtils.isEmpty(this.appSettings.pickLocalizedText(currentExposition.referenceSchemeMpRu, currentExposition.referenceSchemeMpEn, currentExposition.referenceSchemeMpLang3))) {
                this.view.findViewById(R.id.helpLinearLayout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null image is ignored. Without scheme data the image file is loaded as is; with it, an
     * HTML page is built from the exhibitors placed on this scheme.
     */
    public final void showMapTab(ExpoImage selectedImage) {
        if (selectedImage == null) {
            return;
        }

        // The file is resolved for the current context and settings and loaded by a file URI; wide
        // viewport and overview mode make the image fit the screen.
        if (!this.hasSchemes) {
            this.progressBar.setVisibility(View.VISIBLE);
            String filePath = selectedImage.resolveFile(this.context, this.appSettings).getAbsolutePath();
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
            Uri uri = Uri.fromFile(new File(filePath));
            this.webView.setWebViewClient(new InjectingWebViewClient(this, 1));
            this.webView.loadUrl(uri.toString());
            return;
        }

        // Only exhibitors placed on this scheme (directly or on an extra island) are shown
        ArrayList schemeExhibitors = new ArrayList<>();
        for (Object item : this.companies) {
            PageSchemeInfo company = (PageSchemeInfo) item;
            long schemeId = selectedImage.id;
            try {
                if (TextUtils.isEmpty(company.json)) {
                    continue;
                }

                JSONObject info = new JSONObject(company.json);
                if (!info.has("scheme_id") || info.isNull("scheme_id")
                        || TextUtils.isEmpty(info.getString("scheme_id"))) {
                    continue;
                }

                // The main scheme id differs, so the item is kept only if dop_island, as one
                // object or an array, names this scheme. Example:
                // {"scheme_id":"4","dop_island":[{"scheme_id":"7"}]} is kept for image 7.
                if (Integer.parseInt(info.getString("scheme_id")) != schemeId) {
                    if (!info.has("dop_island") || info.isNull("dop_island")) {
                        continue;
                    }

                    Object jsonArrObject = info.get("dop_island");
                    boolean onIsland = false;
                    if (jsonArrObject instanceof JSONObject) {
                        onIsland = Integer.parseInt(((JSONObject) jsonArrObject).getString("scheme_id")) == schemeId;
                    } else if (jsonArrObject instanceof JSONArray) {
                        JSONArray arr = (JSONArray) jsonArrObject;
                        for (int position = 0; position < arr.length(); position++) {
                            if (Integer.parseInt(arr.getJSONObject(position).getString("scheme_id")) == schemeId) {
                                onIsland = true;
                                break;
                            }
                        }
                    }

                    if (!onIsland) {
                        continue;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            schemeExhibitors.add(company);
        }

        this.webView = (WebView) this.view.findViewById(R.id.webView);
        this.webView.getSettings();
        EventSettings schemeConfig = this.exposition.getMenuConfig(this.context);
        String schemeUrl;
        if (schemeConfig != null) {
            JSONObject config = (JSONObject) schemeConfig.json;
            MenuItem3 moduleType = MenuItem3.VCARDEXT;
            try {
                if (config.has("SCHEME")) {
                    schemeUrl = config.getJSONObject("SCHEME").getString("WEB");
                } else {
                    schemeUrl = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                schemeUrl = null;
            }
        } else {
            schemeUrl = null;
        }

        TextUtils.isEmpty(schemeUrl);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAllowContentAccess(true);
        this.webView.getSettings().setLoadWithOverviewMode(false);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Zoom starts at 25 for an overview, or at 100 when an item is to be centred.
        if (this.selectedItem == null) {
            this.webView.setInitialScale(25);
        } else {
            this.webView.setInitialScale(100);
        }

        this.progressBar.setVisibility(View.VISIBLE);
        try {
            SQLiteDatabase database = this.dbHelper.database;
            this.appSettings.getLanguage2();
            ExpositionDao2 tableDao = new ExpositionDao2(database, 13);
            Context context = this.context;
            ArrayList items = tableDao.getExpositionItems(this.expoId);
            // -1 is passed when no item is selected; otherwise the page is told the selected
            // item's source id.
            long markerId = this.selectedItem != null ? this.selectedItem.getSourceId() : -1L;

            SchemeHtmlBuilder schemeHtmlBuilder =
                    new SchemeHtmlBuilder(
                            context,
                            selectedImage,
                            schemeExhibitors,
                            items,
                            markerId,
                            this.routeToId,
                            this.routeFromId
                    );

            String dataUri = schemeHtmlBuilder.buildDataUri();
            String schemeFile = this.exposition.readSchemeFile(this.context);
            // The bridge is registered before loading so the page script can use it from the
            // start; it carries the data URI and the scheme file contents.
            this.webView.addJavascriptInterface(new ScrollHost(this, dataUri, schemeFile), "LeadER");
            this.webView.setWebViewClient(new InjectingWebViewClient(this, 0));
            // The HTML is sent as Base64 so characters such as '#' and '%' are not read as URL
            // syntax by loadData.
            String encoded = Base64.encodeToString(schemeHtmlBuilder.buildHtml().getBytes("UTF-8"), 0);
            this.webView.loadData(encoded, "text/html; charset=utf-8", "base64");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ArrayList getRubricators() {
        return markers;
    }

    @Override
    public final void setRubricatorsCount(int count) {
        // A zero or negative count hides the button.
        if (count > 0) {
            this.rubricatorsCounterButton.setVisibility(View.VISIBLE);
            this.rubricatorsCounterButton.setText(String.valueOf(count));
        } else {
            this.rubricatorsCounterButton.setVisibility(View.GONE);
        }

    }

    @Override
    public final void showInfo(PageSchemeInfo item) {
        // Scheme objects open their own details dialog keyed by the cached id; all other items
        // open the company dialog with their id and name.
        if (item instanceof SchemeObject) {
            Bundle args = BundleUtils.withLong(item.cachedId, "scheme_object_id");
            SchemeObjectDetailsFragment dialogFragment = new SchemeObjectDetailsFragment();
            dialogFragment.setArguments(args);
            dialogFragment.show(this.getChildFragmentManager(), "schemeObjectInfoDialogFragment");
        } else {
            CompanyDetailsFragment.newInstance(item.getId(), item.name, -1, this.expoId, -1L, new IndexedCallback(22))
                    .show(this.getChildFragmentManager(), "companyInfoDialogFragment");
        }

    }

    public final void showFindRouteDialog() {
        // An earlier dialog with the same tag is dismissed first, so at most one find-route dialog
        // is open at a time.
        DialogFragment dialogFragment = (ListSheetFragment) this.getChildFragmentManager().findFragmentByTag("mapFindRouteDialogFragment");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }

        Bundle args = BundleUtils.withLong(this.expoId, "exposition_id");
        ListSheetFragment findRouteDialog = new ListSheetFragment();
        // The host is set as a field rather than in the Bundle, so a dialog recreated by the
        // system starts without it.
        findRouteDialog.host = this;
        findRouteDialog.setArguments(args);
        findRouteDialog.show(this.getChildFragmentManager(), "mapFindRouteDialogFragment");
    }

}
