/*
 * Shows one exposition's image gallery as a three-column grid. onAttach gets the database helper
 * through the host, which must implement MainFragmentInterface; onViewCreated then reads the
 * exposition id from the arguments, loads the exposition and its ExpoGallery rows, and wires the
 * adapter, spacing and an optional link button. onResume hides the action bar's custom view and
 * sets this screen's title, and onPause restores it. The inflated root view and its RecyclerView
 * are kept and reused whenever the view is recreated.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.json.JSONObject;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.ActionBar;

public class GalleryFragment extends BaseFragment2 {

    /**
     * Held from onAttach until onDetach clears it.
     */
    public Context context;
    /**
     * Reused by later onCreateView calls, so the layout is inflated only once per fragment
     * instance.
     */
    public View rootView;

    public MainFragmentInterface mainInterface;
    public DatabaseHelper dbHelper;
    /**
     * Set in onViewCreated; onPause reads its description when the action bar has no custom view.
     */
    public EventConfig galleryRepository;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // The cast stores the host as mainInterface and asks it for the database name; if the
            // host does not implement the interface, the error is only logged and dbHelper stays
            // null.
            this.dbHelper = DatabaseHelper.getInstance(context, (this.mainInterface = (MainFragmentInterface) context).getDatabaseName());
        } catch (ClassCastException e) {
            ErrorLogger.log(LayoutInflaterHelper.buildMessage(this.context, new StringBuilder(), " must implement MainFragmentInterface"));
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
            this.recyclerView = this.rootView.findViewById(R.id.recyclerView);
        }

        return this.rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // After detaching, code that needs the context or host interface must not run, since both
        // are null.
        this.context = null;
        this.mainInterface = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The host activity must be MainActivity, or this cast throws.
        ActionBar actionBar = ((MainActivity) this.getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            // A custom view hidden by onResume is shown again; without one, the title becomes the
            // exposition's description in the current app language.
            if (actionBar.getCustomView() != null) {
                actionBar.getCustomView().setVisibility(View.VISIBLE);
            } else {
                actionBar.setTitle(this.galleryRepository.getDescription(AppSettings2.getInstance(this.context)));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        ActionBar actionBar = ((MainActivity) this.getActivity()).getSupportActionBar();
        // Hides the custom view so the plain title set below is visible.
        if (actionBar != null && actionBar.getCustomView() != null) {
            actionBar.getCustomView().setVisibility(View.GONE);
        }

        EventSettings request = mainInterface.getMenuConfig();
        // Uses the configured EXPO_GALLERY title in the context's language when a menu config
        // exists, otherwise the default string resource.
        if (request != null) {
            actionBar.setTitle(((LocalizedTitles) ((HashMap) request.titles).get(MenuItem3.EXPO_GALLERY)).getTitle(Language.fromContext(this.context), this.context));
        } else {
            actionBar.setTitle(this.getResources().getString(R.string.main_menu_item_photo_gallery));
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {

        try {
            BaseBundle arguments = this.arguments;
            // Without arguments the grid is left empty, but the insets listener at the end is
            // still attached.
            if (arguments != null) {
                long expositionId = arguments.getLong("expositionId");
                MenuItem3 menuItem = MenuItem3.VCARDEXT;

                this.screenName = "EXPO_GALLERY";
                this.screenObjectId = expositionId;
                // Needs dbHelper from onAttach; a null helper throws here and is caught at the end
                // of the method.
                galleryRepository = new ExpositionDao2(dbHelper.database, AppSettings2.getInstance(context).getLanguage2(), 5).getExposition(expositionId);
                SQLiteDatabase database = this.dbHelper.database;
                AppSettings2.getInstance(this.context).getLanguage2();
                // Fetches every ExpoGallery row of this exposition in ascending _id order; each
                // row becomes one RowImageItem.
                Cursor cursor = database.query("ExpoGallery", null, "expo_id = ?", new String[]{String.valueOf(expositionId)}, null, null, "_id ASC");
                ArrayList items = new ArrayList<>();
                // An empty result makes moveToFirst false and leaves items empty.
                if (cursor.moveToFirst()) {
                    do {
                        items.add(RowImageItem.fromCursor(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);

                this.recyclerView.setLayoutManager(layoutManager);
                this.recyclerView.setHasFixedSize(true);

                String expoGalleryButton = null;
                EventSettings request = this.galleryRepository.getMenuConfig(this.context);
                if (request != null) {
                    JSONObject settings = (JSONObject) request.json;
                    try {
                        // The optional link is read from EXPO_GALLERY.LINK in the settings JSON; a
                        // missing key or malformed JSON leaves it null, so the button is not set
                        // up.
                        if (settings.has("EXPO_GALLERY")) {
                            expoGalleryButton = settings.getJSONObject("EXPO_GALLERY").getString("LINK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With a link, the button is shown and the grid gets extra bottom padding, with
                // clipToPadding off so the last row can scroll above the button instead of being
                // clipped.
                if (!TextUtils.isEmpty(expoGalleryButton)) {
                    Button button = this.rootView.findViewById(R.id.showAllImagesButton);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(new ActionClickListener3(this, 0, expoGalleryButton));
                    this.recyclerView.setClipToPadding(false);
                    // The 96dp padding converts by screen density and truncates, so a density of
                    // 2.0 gives 192 pixels.
                    this.recyclerView.setPadding(this.recyclerView.getPaddingLeft(),
                            this.recyclerView.getPaddingTop(),
                            this.recyclerView.getPaddingRight(),
                            Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0F, this.getResources().getDisplayMetrics())).intValue());
                }

                // The reused RecyclerView may already carry the decoration from an earlier
                // onViewCreated, so it is added only once.
                if (this.recyclerView.getItemDecorationCount() == 0) {
                    this.recyclerView.addItemDecoration(new SpacingDecoration(2, this));
                }
                this.recyclerView.setAdapter(new GalleryAdapter(context, items, new ImageGridListener(this)));
            }
        } catch (Exception e) {
            // A failure at any step is only printed, which can leave the grid partly set up.
            e.printStackTrace();
        }
        // Runs whether or not arguments were present, attaching an ImageGridListener as the
        // button's window-insets listener.
        View button = this.rootView.findViewById(R.id.showAllImagesButton);

        ImageGridListener listener = new ImageGridListener(this);
        WeakHashMap views = ViewRegistry.views;
        ViewCompat.setOnApplyWindowInsetsListener(button, listener);
    }

    /**
     * Assigned on first inflation in onCreateView and reused with rootView afterwards.
     */
    public RecyclerView recyclerView;
}
