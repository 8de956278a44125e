/*
 * Dialog fragment that shows an exposition's banner images in a two-column grid. onAttach takes
 * its host from the parent fragment and opens the database the host names. onViewCreated loads the
 * exposition, queries its images, builds a BannerAdapter sized to the screen width, and fills
 * itemPositions with each position's place in the grid. The span lookup and the spacing decoration
 * both receive this fragment. onDestroyView clears context and host, and the next onAttach sets
 * them again.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The exposition must be set before onViewCreated runs, unless the arguments give its
 * "exposition_id".
 */
public class ExhibitorFragment extends BaseDialogFragment {
    public final HashMap itemPositions = new HashMap<>();
    public Context context;
    public MapFragmentHost fragmentCallbacks;
    public EventConfig exposition;
    public BannerAdapter bannerAdapter;
    public RecyclerView bannersRecyclerView;
    public View rootView;
    public ImageButton closeButton;

    public DatabaseHelper databaseHelper;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        try {
            // A host assigned before attach is kept. If the parent is not a MapFragmentHost, the
            // cast fails and the error is only logged, which leaves databaseHelper unset.
            if (this.fragmentCallbacks == null) {
                this.fragmentCallbacks = (MapFragmentHost) getParentFragment();
            }
            databaseHelper = DatabaseHelper.getInstance(context, this.fragmentCallbacks.getDatabaseName());
            AppSettings2.getInstance(this.context);
        } catch (ClassCastException e) {
            ErrorLogger.log(this.context + " must implement MainFragmentInterface");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused by later onCreateView calls.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(com.dranomex.leader.eventreg.R.layout.fragment_find_banners, container, false);
        }

        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.context = null;
        this.fragmentCallbacks = null;

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        screenName = "MapBanners";
        closeButton = (ImageButton) view.findViewById(com.dranomex.leader.eventreg.R.id.closeButton);
        bannersRecyclerView = (RecyclerView) view.findViewById(com.dranomex.leader.eventreg.R.id.bannersRecyclerView);
        closeButton.setOnClickListener(new ClickHandler(15, this));

        BaseBundle arguments = this.arguments;
        // When arguments exist, the exposition they name replaces any preset one. A missing
        // "exposition_id" reads as 0.
        if (arguments != null) {
            long id = arguments.getLong("exposition_id");
            SQLiteDatabase db = databaseHelper.database;
            String locale = AppSettings2.getInstance(context).getLanguage2();
            exposition = new ExpositionDao2(db, locale, 5).getExposition(id);
        }
        screenObjectId = exposition.expoId;
        String locale = AppSettings2.getInstance(context).getLanguage2();
        SQLiteDatabase db = databaseHelper.database;
        ExpositionDao stats = new ExpositionDao(db, locale);
        new ArrayList<>();

        SQLiteDatabase rubricatorDb = databaseHelper.database;
        HashMap rubrics = (HashMap) new ExpositionDao2(rubricatorDb, 12).getRubricatorTree(exposition.expoId).secondary;
        EventConfig current = exposition;
        stats.getExhibitors(current.expoId, rubrics, current.getHiddenCompanies(context));
        bannersRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        // Fetches non-trashed images of this exposition with type 12 or 13, ordered by order_id
        // ascending and then _id descending. Each row becomes an ExpoImage, and the cursor is
        // closed afterwards.
        Cursor cursor = databaseHelper.database
                .query("MobAppImages", null, "trash = ? AND exposition_id = ? AND (type_id = ? OR type_id = ?)", new String[]{String.valueOf(0), String.valueOf(exposition.expoId), String.valueOf(12), String.valueOf(13)}, null, null, "order_id ASC,_id DESC");
        ArrayList images = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                images.add(ExpoDatabase.readImage(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Subtracts 30dp in pixels from the screen width, divides the rest by 2.692307692307692
        // and rounds up. For example, 1080 px at 480 dpi gives 30dp = 90 px and (1080 − 90) /
        // 2.6923 ≈ 367.7, so the width is 368.
        int itemWidth = (int) Math.ceil((metrics.widthPixels
                - Math.round(context.getResources().getDisplayMetrics().densityDpi / 160.0F * 30.0F)) / 2.692307692307692);
        Context adapterContext = context;
        CallbackDispatcher2 callback = new CallbackDispatcher2(13, this);
        final BannerAdapter adapter = new BannerAdapter();
        adapter.context = adapterContext;
        adapter.listener = callback;
        adapter.items = images;
        adapter.settings = AppSettings2.getInstance(adapterContext);
        adapter.itemWidth = itemWidth;
        adapter.cornerRadius = Math.round(adapterContext.getResources().getDimension(com.dranomex.leader.eventreg.R.dimen.mapBannerRadius));
        AppSettings2.getInstance(adapterContext);
        AppSettings2.getInstance(adapterContext).getLanguage2();
        adapter.backgroundColor = adapterContext.getResources().getColor(com.dranomex.leader.eventreg.R.color.card_background);
        bannerAdapter = adapter;
        manager.setSpanSizeLookup(new SpanSizeLookup(1, this));

        int size = images.size();
        int spanCount = 0;
        int position = 0;
        int index = 0;
        // Full-width banners (type 12) take the whole row; others are marked as left (1) or right (-1) cells.
        while (index < size) {
            ExpoImage image = (ExpoImage) images.get(index);
            ++index;
            if (image.typeId == 12L) {
                itemPositions.put(position, 0);
                spanCount = 0;
            } else {
                if (spanCount % 2 == 0) {
                    itemPositions.put(position, 1);
                } else {
                    itemPositions.put(position, -1);
                }
                ++spanCount;
            }
            ++position;
        }

        bannersRecyclerView.setLayoutManager(manager);
        bannersRecyclerView.setAdapter(bannerAdapter);
        // The decoration is added only once, so spacing does not stack when a reused view is set
        // up again.
        if (bannersRecyclerView.getItemDecorationCount() == 0) {
            bannersRecyclerView.addItemDecoration(new SpacingDecoration(7, this));
        }
    }

    @Override
    public final int getTheme() {
        return com.dranomex.leader.eventreg.R.style.AppBottomSheetDialogThemeWithRoundedCorners;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new ShowListenerSheet(this, 1));
        return dialog;
    }

    /**
     * Returns screen height in pixels minus the status bar height. The status bar is first
     * estimated as 25dp, then replaced by the content view's top minus the visible frame's top,
     * taken as an absolute value. If that window lookup throws, the estimate stands; at density 3
     * on a 2340 px screen, that gives 2340 − 75 = 2265. Any failure outside it, such as a missing
     * context or activity, returns 100.
     */
    public final int getVisibleHeight() {
        int statusBarHeight;
        int screenHeight;
        try {
            int offset = Math.round(this.context.getResources().getDisplayMetrics().density * 25.0F);

            try {
                Rect frame = new Rect();
                Window window = ((Activity) this.requireActivity()).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(frame);
                offset = window.findViewById(android.R.id.content).getTop() - frame.top;
            } catch (Exception e) {
                e.printStackTrace();
            }

            statusBarHeight = Math.abs(offset);
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) this.requireActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 100;
        }

        return screenHeight - statusBarHeight;
    }
}
