/*
 * Shows one of an exposition's info pages as HTML in a web view, choosing the page by the "index"
 * argument. Index 6 instead gets a tabbed layout whose second tab lists the user's point records
 * and their total. onAttach obtains the host and database helper, and onCreateView inflates the
 * layout once and caches it. onViewCreated wires the tab listener, selects a tab and, for the
 * tabbed layout, has a single-thread executor post loadScores onto the UI thread. loadScores reads
 * expositionInfo, which only loadWebContent assigns. onResume and onPause swap the action bar
 * between a page title and its custom view.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

public class ScoreFragment extends BaseFragment2 {
    /**
     * Single worker that only hands loadScores to the UI thread. It is shut down in onDestroy,
     * after which onViewCreated stops submitting.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set in onAttach. It stays null if the context is not a MainFragmentInterface.
     */
    public DatabaseHelper dbProvider;
    public TabLayout tabLayout;
    // Russian plural forms of the word "points"
    public final String[] scoreWordForms = new String[] {"баллов", "балл", "балла"};
    /**
     * True only after the index 6 layout is inflated. It gates the score loading in onViewCreated.
     */
    public boolean hasTabs = false;
    public TextView yourScoresTextView;
    public TextView scoresTextView;
    /**
     * Running sum of loaded points. Zero means "not summed yet", so loadScores recomputes it while
     * it stays 0.
     */
    public int totalScore = 0;
    public ProgressBar progressBar;
    public WebView webView;
    public TextView emptyHistoryTextView;
    public ListView listView;
    public Context context;
    /**
     * The attaching context cast to the host interface. It is cleared in onDetach.
     */
    public MainFragmentInterface host;
    /**
     * Cached so a view recreated from the back stack reuses the same views instead of inflating
     * again.
     */
    public View rootView;
    public EventConfig expositionInfo;

    /**
     * selectTab reads show_results to open the results tab. The other methods read index and
     * expositionId back to choose the page and load the exposition.
     */
    public static ScoreFragment newInstance(long expositionId, int index, boolean showResult) {
        Bundle args = new Bundle();
        args.putLong("expositionId", expositionId);
        args.putInt("index", index);
        args.putBoolean("show_results", showResult);
        ScoreFragment fragment = new ScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // If the cast fails, dbProvider is never assigned either, and only a message is
            // logged.
            host = (MainFragmentInterface) context;
            dbProvider = DatabaseHelper.getInstance(context, host.getDatabaseName());
        } catch (ClassCastException e) {
            ErrorLogger.log(context + " must implement MainFragmentInterface");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls return the same view, so fields like
        // tabLayout stay bound to it.
        if (rootView == null) {
            int currentTab = 0;
            if (arguments != null) {
                currentTab = arguments.getInt("index");
            }
            // Index 6 gets the tabbed layout with the score views. Every other index gets the
            // plain layout, which leaves tabLayout, listView and the score views null.
            if (currentTab == 6) {
                rootView = inflater.inflate(R.layout.fragment_additional_info_rscs, container, false);
                tabLayout = rootView.findViewById(R.id.tabLayout);
                progressBar = rootView.findViewById(R.id.progressBar);
                listView = rootView.findViewById(R.id.listView);
                yourScoresTextView = rootView.findViewById(R.id.yourScoresTextView);
                scoresTextView = rootView.findViewById(R.id.scoresTextView);
                emptyHistoryTextView = rootView.findViewById(R.id.emptyHistoryTextView);
                hasTabs = true;
            }
            else {
                rootView = inflater.inflate(R.layout.fragment_additional_info, container, false);
            }
            // Both layouts contain the web view, so this lookup is shared.
            webView = rootView.findViewById(R.id.webView);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            // onViewCreated can run again with the cached view, so old listeners are removed first
            // to avoid stacking duplicates.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new TabSelectListener(0, this));
        }
        selectTab();
        if (!hasTabs) {
            return;
        }
        ExecutorService executorService = executor;
        if (executorService.isShutdown() || executorService.isTerminated()) {
            return;
        }
        // The task posts loadScores to the root view, so it runs on the UI thread after the
        // current message is handled, not on the executor's thread.
        executorService.submit(() -> rootView.post(() -> loadScores(this)));
    }

    // Animates a switch between the info and results constraint sets for the selected tab
    public final void applyTabLayout() {
        ConstraintSet set1 = new ConstraintSet();
        ConstraintSet set2 = new ConstraintSet();
        set1.clone(context, R.layout.fragment_additional_info_results_rscs);
        set2.clone(context, R.layout.fragment_additional_info_rscs);
        // Tab 0 gets the info layout's constraints and any other tab gets the results layout's;
        // for example, selecting tab 1 applies fragment_additional_info_results_rscs.
        ConstraintSet set = tabLayout.getSelectedTabPosition() == 0 ? set2 : set1;
        // Starting the transition before applyTo makes the constraint change animate instead of
        // jumping.
        TransitionManager.beginDelayedTransition((ViewGroup) requireView().findViewById(R.id.constraintLayout), null);
        ConstraintLayout constraintLayout = requireView().findViewById(R.id.constraintLayout);
        set.applyTo(constraintLayout);
        constraintLayout.setConstraintSet(null);
        constraintLayout.requestLayout();
    }

    /**
     * Refreshes the tab constraints and hides the progress bar, then loads the exposition and
     * shows the HTML picked for this page index. Any exception is printed and leaves the web view
     * unchanged; this includes an exposition that is not found.
     */
    public final void loadWebContent() {
        try {
            if (tabLayout != null) {
                applyTabLayout();
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (arguments == null) {
                return;
            }
            long expoId = arguments.getLong("expositionId");
            int index = arguments.getInt("index");
            ExpositionDao2 expoDao = new ExpositionDao2(dbProvider.database, AppSettings2.getInstance(context).getLanguage2(), 5);
            // This is the only place expositionInfo is set; loadScores and the column choice below
            // depend on it.
            expositionInfo = expoDao.getExposition(expoId);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webView.setWebViewClient(new MultiModeWebViewClient(0, this));
            AppSettings2 appSettings = AppSettings2.getInstance(context);
            String content;
            String columnSlug;
            // Each info page index has its own set of localized HTML columns
            switch (index) {
                case 1:
                    columnSlug = appSettings.pickLocalizedText(expositionInfo.pageFooterCode,
                        expositionInfo.sectionCode, expositionInfo.additionalInfoLang3);
                    break;
                case 2:
                    columnSlug = appSettings.pickLocalizedText(expositionInfo.sectionSubCode,
                        expositionInfo.sectionNoteCode, expositionInfo.additionalInfo2Lang3);
                    break;
                case 3:
                    columnSlug = appSettings.pickLocalizedText(expositionInfo.sectionLinkCode,
                        expositionInfo.sectionIconCode, expositionInfo.additionalInfo3Lang3);
                    break;
                case 4:
                    columnSlug = appSettings.pickLocalizedText(expositionInfo.sectionImageCode,
                        expositionInfo.sectionColorCode, expositionInfo.additionalInfo4Lang3);
                    break;
                case 5:
                    columnSlug = appSettings.pickLocalizedText(expositionInfo.sectionBadgeCode,
                        expositionInfo.sectionHintCode, expositionInfo.additionalInfo5Lang3);
                    break;
                case 6:
                    columnSlug = appSettings.pickLocalizedText(expositionInfo.expoCode,
                        expositionInfo.expoSlug, expositionInfo.additionalInfo6Lang3);
                    break;
                // Index 0 and any unknown index show the same columns as index 1.
                case 0:
                default:
                    columnSlug = appSettings.pickLocalizedText(expositionInfo.pageFooterCode,
                        expositionInfo.sectionCode, expositionInfo.additionalInfoLang3);
                    break;
            }
            // "&quot;" entities are turned back into quotes. The HTML is then Base64-encoded from
            // UTF-8 so that loadData does not interpret characters such as '#' or '%' in the
            // markup.
            content = Base64.encodeToString(columnSlug.replaceAll("&quot;", "\"").getBytes("UTF-8"), 
                Base64.DEFAULT);
            webView.loadData(content, "text/html; charset=utf-8", "base64");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The results flag is checked first and opens the second tab. Without a tab layout the page
     * loads directly; otherwise the first tab is selected and the registered listener receives the
     * selection.
     */
    public final void selectTab() {
        if (arguments != null && arguments.getBoolean("show_results", false)) {
            tabLayout.selectTab(tabLayout.getTabAt(1), true);
            return;
        }
        if (tabLayout == null) {
            loadWebContent();
            return;
        }
        tabLayout.selectTab(tabLayout.getTabAt(0), true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Interrupts and drops any score-loading task still queued.
        executor.shutdownNow();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Releases the activity references once detached.
        context = null;
        host = null;
    }

    /**
     * Reverses onResume by clearing the page title and showing the action bar's custom view again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(null);
        if (actionBar.getCustomView() == null) {
            return;
        }
        actionBar.getCustomView().setVisibility(View.VISIBLE);
    }

    /**
     * Hides the custom view and titles the action bar after the page index, using the host's menu
     * configuration.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        if (actionBar != null && actionBar.getCustomView() != null) {
            actionBar.getCustomView().setVisibility(View.GONE);
        }
        EventSettings labels = host.getMenuConfig();
        if (labels != null && arguments != null) {
            HashMap items = (HashMap) labels.titles;
            String title;
            int index = arguments.getInt("index");
            // Index 0 and unknown indices use the PAGEINFO title, which matches loadWebContent's
            // default page.
            switch (index) {
                case 1:
                    title = ((LocalizedTitles) items.get(MenuItem3.PAGEINFO))
                        .getTitle(Language.fromContext(context), context);
                    break;
                case 2:
                    title = ((LocalizedTitles) items.get(MenuItem3.PAGEINFO_2))
                        .getTitle(Language.fromContext(context), context);
                    break;
                case 3:
                    title = ((LocalizedTitles) items.get(MenuItem3.PAGEINFO_3))
                        .getTitle(Language.fromContext(context), context);
                    break;
                case 4:
                    title = ((LocalizedTitles) items.get(MenuItem3.PAGEINFO_4))
                        .getTitle(Language.fromContext(context), context);
                    break;
                case 5:
                    title = ((LocalizedTitles) items.get(MenuItem3.PAGEINFO_5))
                        .getTitle(Language.fromContext(context), context);
                    break;
                case 6:
                    title = ((LocalizedTitles) items.get(MenuItem3.PAGEINFO_6))
                        .getTitle(Language.fromContext(context), context);
                    break;
                case 0:
                default:
                    title = ((LocalizedTitles) items.get(MenuItem3.PAGEINFO))
                        .getTitle(Language.fromContext(context), context);
                    break;
            }
            actionBar.setTitle(title);
        }
        else {
            // Without a menu configuration or arguments, a fixed string resource is used as the
            // title.
            actionBar.setTitle(getResources().getString(R.string.main_menu_item_novelties));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Static so the posted lambda passes the fragment explicitly; it runs on the UI thread. It
     * fills the score views from the exposition's point records and sets a list adapter over them.
     * Any failure is printed, including expositionInfo not yet loaded.
     */
    public static void loadScores(ScoreFragment fragment) {
        try {
            fragment.applyTabLayout();
            fragment.emptyHistoryTextView.setVisibility(View.GONE);
            SQLiteDatabase database = fragment.dbProvider.database;
            AppSettings2.getInstance(fragment.context).getLanguage2();
            ExpositionDao2 expoDao = new ExpositionDao2(database, 10);
            ArrayList<PointRecord> scores = expoDao.getExpositionItems(fragment.expositionInfo.expoId);
            fragment.yourScoresTextView.setText(fragment.context.getResources().getString(R.string.rnmot_additional_info_6_my_scores));
            // The total is only summed once; later reloads reuse it
            if (fragment.totalScore == 0) {
                // For example, records of 5, 0 and 3 points give a total of 8. If all records sum
                // to 0, the sum is repeated on the next call.
                for (PointRecord score : scores) {
                    fragment.totalScore += score.points;
                }
            }
            fragment.scoresTextView.setText(String.valueOf(fragment.totalScore));
            // A zero total shows the empty-history message even when zero-point records are listed
            // below it.
            if (fragment.totalScore == 0) {
                fragment.emptyHistoryTextView.setVisibility(View.VISIBLE);
            }
            else {
                fragment.emptyHistoryTextView.setVisibility(View.GONE);
            }
            fragment.listView.setAdapter(new MultiViewListAdapter(fragment, scores, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
