/*
 * Shows a full-screen, frameless dialog that pages through images from the MobAppImages table,
 * either an ad set or the slides of one exposition, chosen by the IS_AD argument. onCreateView
 * inflates the layout and wires the next and close buttons; onViewCreated reads the arguments,
 * queries the database, fills data and hands it to a pager adapter. goToNextPage advances the
 * pager and dismisses the dialog from the last page, and both it and onClose write the first_run
 * preference. The ad flag set in onViewCreated drives the query, the button text and visibility,
 * and isAvailable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.HashSet;
import androidx.recyclerview.widget.RecyclerView;

public class InstructionFragment extends BaseDialogFragment2 implements ListFragmentListener {
    public MainFragmentInterface listener; public Context context;
    public ViewPager2 pager;
    public ArrayList<ExpoImage> data = new ArrayList<>();
    /**
     * Starts false and is set from the IS_AD argument in onViewCreated, so it only reflects the
     * mode after that call.
     */
    public Boolean ad = false;
    public Button nextButton;
    public DatabaseHelper dbHelper;
    public ImageButton closeButton;
    public View container;
    /**
     * Stores the context that onViewCreated, onClose and goToNextPage read for the database,
     * preferences and resources.
     */
    @Override public void onAttach(@NonNull Context context) { super.onAttach(context); this.context = context; }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog style with a full-screen theme
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_NoActionBar);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instruction_viewpager, container, false);
        pager = view.findViewById(R.id.viewPager);
        nextButton = view.findViewById(R.id.nextButton);
        closeButton = view.findViewById(R.id.closeButton);
        this.container = view.findViewById(R.id.container);
        // Both buttons are wired before onViewCreated fills the pager; goToNextPage does nothing
        // while the pager has no adapter.
        nextButton.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v) { goToNextPage(); } });
        closeButton.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View v) { onClose(); } });
        return view;
    }

    @Override public void onPause() { super.onPause(); }

    @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        try { r0.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation; } catch (Exception ex) { ex.printStackTrace(); }
        long expoId = -1;
        // Without arguments expoId stays -1 and ad stays false, so the slide query below looks for
        // exposition -1.
        if (arguments != null) { expoId = arguments.getLong("EXPO_ID"); ad = arguments.getBoolean("IS_AD",false); }
        screenName = ad ? "AD" : "EDUCATION";
        screenObjectId = expoId;
        dbHelper = DatabaseHelper.getInstance(context, AppSettings.instance.getDatabaseName());
        SQLiteDatabase db = dbHelper.database;
        AppSettings2.getInstance(context).getLanguage2();
        if (ad) {
            // Ad mode loads every non-trashed row with type_id 5 across all expositions, ordered
            // by order_id, then newest _id first.
            Cursor cursor = db.query("MobAppImages", null, "trash = ? AND type_id = ?", new String[]{String.valueOf(0), String.valueOf(5)}, null, null, "order_id ASC,_id DESC");
            HashSet<String> set = new HashSet<>();
            ArrayList<ExpoImage> images = new ArrayList<>();
            // moveToFirst returns false for an empty result, leaving data as an empty list.
            if (cursor.moveToFirst()) {
                do {
                    ExpoImage doc = ExpoDatabase.readImage(cursor);
                    // Images sharing a key are shown once
                    if (doc.image != null) {
                        // The HashSet keeps the first row for each image in query order; rows with
                        // a null image are never merged.
                        if (!set.contains(doc.image)) { images.add(doc); set.add(doc.image); }
                    } else {
                        images.add(doc);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            data = images;
        } else {
            // Slide mode loads only non-trashed type_id 2 rows for this exposition, in the same
            // order as ad mode.
            Cursor cursor = db.query("MobAppImages", null, "trash =? AND exposition_id = ? AND type_id = ?", new String[]{String.valueOf(0),String.valueOf(expoId),String.valueOf(2)}, null, null, "order_id ASC,_id DESC");
            ArrayList<ExpoImage> images = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do { images.add(ExpoDatabase.readImage(cursor)); } while (cursor.moveToNext());
            }
            cursor.close();
            data = images;
        }
        if (ad) {
            nextButton.setText(context.getResources().getString(R.string.ad_next_button_text));
        } else {
            nextButton.setText(context.getResources().getString(R.string.slides_next_button));
        }

        // The pager is looked up again from the attached view, by the same id used in
        // onCreateView.
        pager = requireView().findViewById(R.id.viewPager);
        RecyclerAdapterSection pagerAdapter = new RecyclerAdapterSection(context, getChildFragmentManager(), getLifecycle(), data, false);
        pager.setAdapter(pagerAdapter);

        pager.registerOnPageChangeCallback(new CallbackDispatcher(2,this));
        // In ad mode only swiping, onNext and the close button move on.
        nextButton.setVisibility(ad ? View.GONE : View.VISIBLE);
        if (ad) { container.setBackgroundColor(context.getResources().getColor(R.color.window_background)); } else {
            container.setBackgroundColor(context.getResources().getColor(R.color.window_background)); }
    }

    /**
     * Forwards an image choice only when a listener is set; otherwise it is dropped.
     */
    @Override public void onImageSelected(ExpoImage doc) { if (listener != null) listener.onMenuEvent(doc); }
    /**
     * isAvailable reports ad mode, while isFitXY is always false.
     */
    @Override public boolean isAvailable() { return ad; }
    @Override public boolean isFitXY() { return false; }
    /**
     * Clears first_run in both modes, unlike goToNextPage, then calls dismiss as goToNextPage does at
     * its end. apply() writes the flag in the background without blocking.
     */
    @Override public void onClose() {
        AppSettings2 settings = AppSettings2.getInstance(context);
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putBoolean("first_run", false);
        editor.apply();
        dismiss();
    }
    @Override public void onNext() { goToNextPage(); }
    /**
     * With no adapter set on the pager, nothing happens.
     */
    public final void goToNextPage() {
        RecyclerView.Adapter adapter = pager.getAdapter();
        if (adapter != null) {
            int currentPosition = pager.getCurrentItem();
            // Pressing next on the last page finishes instead of advancing, e.g. with a count of 5 it
            // finishes from position 4.
            if (currentPosition == adapter.getItemCount() - 1) {
                // Only slide mode clears first_run on finishing, so finishing an ad leaves the
                // flag as it was.
                if (!ad) {
                    SharedPreferences.Editor editor = AppSettings2.getInstance(context).prefs.edit();
                    editor.putBoolean("first_run", false);
                    editor.apply();
                }
                dismiss();
            } else { pager.setCurrentItem(currentPosition + 1); }
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this fragment takes
     * its inputs from arguments rather than constructor parameters.
     */
    public InstructionFragment() {
    }
}
