/*
 * Lists the exhibitors of one exposition that have scheme data and lets the user pick a route's
 * two ends from them. onViewCreated loads the exposition, its rubricator tree and its exhibitors
 * through the DAOs, then fills an adapter in map mode. Each tap goes to selectItem, which sets
 * either startItem or endItem according to choosingEnd and then flips that flag. The from and to
 * labels set the flag directly. The sheet works on copies of host's ends and only hands them back
 * through drawRoute once both are set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The map's route dialog, a bottom sheet: the exhibitors placed on the schemes of the exposition
 * "exposition_id", searchable. The first one chosen is the start of the route, the second its
 * end; then host draws the route and the sheet closes. A tap on the start or the end chooses it
 * again. The ends host already has are shown first.
 */
public class ListSheetFragment extends BaseDialogFragment implements ItemListener {
    public ExpositionMapFragment host;
    public Context context;
    public View contentView;
    public TextView fromTextView;
    public TextView toTextView;
    public RecyclerView recyclerView;
    public ExhibitorsAdapter adapter;
    public PageSchemeInfo startItem;
    public PageSchemeInfo endItem;
    /** Whether the next chosen exhibitor is the end of the route rather than its start. */
    public boolean choosingEnd;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept because onViewCreated, showEnds and the adapter all need it after
        // attach.
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_find_route, container, false);
        return contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        fromTextView = (TextView) view.findViewById(R.id.fromExhibitorTextView);
        toTextView = (TextView) view.findViewById(R.id.toExhibitorTextView);
        recyclerView = (RecyclerView) view.findViewById(R.id.companiesRecyclerView);
        view.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());
        fromTextView.setOnClickListener(v -> choosingEnd = false);
        toTextView.setOnClickListener(v -> choosingEnd = true);
        ((EditText) view.findViewById(R.id.searchEditText)).addTextChangedListener(new SearchTextWatcher(3, this));

        // host must already be set when the view is created, because without arguments its expoId
        // is used and its dbHelper is read unconditionally on the next line.
        long expoId = this.arguments != null ? this.arguments.getLong("exposition_id") : host.expoId;
        SQLiteDatabase db = host.dbHelper.database;
        AppSettings2 settings = AppSettings2.getInstance(context);
        EventConfig exposition = new ExpositionDao2(db, settings.getLanguage2(), 5).getExposition(expoId);
        HashMap rubricators = (HashMap) new ExpositionDao2(db, 12).getRubricatorTree(expoId).secondary;
        ArrayList placed = new ArrayList();
        // Only entries with a non-empty json are listed. An exhibitor whose json is null or empty
        // never appears, so it cannot be chosen as an end.
        for (Object entry : new ExpositionDao(db, settings.getLanguage2()).getExhibitors(expoId, rubricators, exposition.getHiddenCompanies(context))) {
            if (!TextUtils.isEmpty(((PageSchemeInfo) entry).json)) {
                placed.add(entry);
            }
        }
        adapter = new ExhibitorsAdapter(context, placed, null, this);
        adapter.mapMode = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        startItem = host.startItem;
        endItem = host.endItem;
        // Example: host has a start but no end, so the first tap picks the end. With no ends, or
        // with both, the first tap picks the start again.
        choosingEnd = startItem != null && endItem == null;
        showEnds();
        screenName = "MapFindRoute";
        screenObjectId = expoId;
    }

    @Override
    public final int getTheme() {
        return R.style.AppBottomSheetDialogThemeWithRoundedCorners;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new ShowListenerSheet(this, 2));
        return dialog;
    }

    /** The height of the window's visible frame, which the sheet fills. */
    public final int getListHeight() {
        Rect frame = new Rect();
        requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }

    public final void showEnds() {
        // A missing end clears its label. The labels are HTML built from resolveLabel with the
        // current settings.
        fromTextView.setText(startItem != null ? Html.fromHtml(startItem.resolveLabel(AppSettings2.getInstance(context))) : null);
        toTextView.setText(endItem != null ? Html.fromHtml(endItem.resolveLabel(AppSettings2.getInstance(context))) : null);
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final RecyclerAdapterSection buildAdapter(ArrayList images) {
        return null;
    }

    @Override
    public final void selectItem(int position) {
        // The position indexes filteredItems, so it matches the list as narrowed by the search
        // watcher, not the full list.
        PageSchemeInfo item = (PageSchemeInfo) adapter.filteredItems.get(position);
        if (choosingEnd) {
            endItem = item;
        } else {
            startItem = item;
        }
        // After a start is picked the next tap picks the end, and after the end it picks the start
        // again.
        choosingEnd = !choosingEnd;
        showEnds();
        // If an end was already kept from host, re-choosing the start draws the route and closes
        // the sheet on that single tap.
        if (startItem != null && endItem != null) {
            host.drawRoute(startItem, endItem);
            dismiss();
        }
    }

    @Override
    public final void setItemExpanded(int position, boolean checked) {
    }
}
