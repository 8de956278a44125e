/*
 * Every call works through the fragment's fields. Positions index fragment.adapter.filteredItems,
 * so they hold only while the filter is unchanged. The database, settings and context also come
 * from the fragment.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.util.ArrayList;

/**
 * What the exhibitors screen's lists do: a tap on an exhibitor or novelty opens its company, the
 * favourite mark of a row is stored in FavCompanies and uploaded, a mark changed in the company's
 * details is shown in the list, a change of the chosen filter chips narrows the list, and once the
 * choice is done the filters close.
 */
public final class ExhibitorsItemListener implements ItemListener, FavoriteListener, GroupListener {
    public final ExhibitorsFragment fragment;

    public ExhibitorsItemListener(ExhibitorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.fragment.exhibitorsRecyclerView;
    }

    @Override
    public final RecyclerAdapterSection buildAdapter(ArrayList images) {
        return new RecyclerAdapterSection(this.fragment.context, this.fragment.getChildFragmentManager(), this.fragment.getLifecycle(), images, true);
    }

    @Override
    public final void selectItem(int position) {
        ExhibitorsFragment fragment = this.fragment;
        Object item = fragment.adapter.filteredItems.get(position);
        CompanyDetailsFragment details;
        if (item instanceof Novelty) {
            Novelty novelty = (Novelty) item;
            // A novelty linked to an exhibitor shows that exhibitor's stand name; otherwise it
            // shows its own numberStand.
            String stand = novelty.exhibitor != null ? novelty.exhibitor.name : novelty.numberStand;
            details = CompanyDetailsFragment.newInstance(novelty.companyId, stand, position, fragment.settings.expoId, novelty.id, this);
        } else {
            PageSchemeInfo exhibitor = (PageSchemeInfo) item;
            // An exhibitor row passes -1 as the novelty id, where a novelty passes its own id.
            details = CompanyDetailsFragment.newInstance(exhibitor.companyId, exhibitor.name, position, fragment.settings.expoId, -1L, this);
        }
        details.show(fragment.getChildFragmentManager(), "companyInfoDialogFragment");
    }

    @Override
    public final void setItemExpanded(int position, boolean checked) {
        ExhibitorsFragment fragment = this.fragment;
        // Only exhibitor rows reach here, because novelty rows hide their checkbox, so the cast
        // holds.
        Company company = ((PageSchemeInfo) fragment.adapter.filteredItems.get(position)).scheme;
        long expoId = fragment.settings.expoId;
        SQLiteDatabase db = fragment.dbHolder.database;
        if (checked) {
            // The in-memory set is updated along with the table, so the next bind shows the same
            // mark.
            company.favoriteExpositionIds.add(expoId);
            ContentValues values = new ContentValues();
            values.put("expo_id", expoId);
            values.put("company_id", company.id);
            values.put("trash", 0);
            db.replace("FavCompanies", null, values);
        } else {
            company.favoriteExpositionIds.remove(expoId);
            db.delete("FavCompanies", "expo_id = ? AND company_id = ?", new String[]{String.valueOf(expoId), String.valueOf(company.id)});
        }
        // Runs after either branch, so both adding and removing a favourite start an upload.
        fragment.context.startService(new Intent(fragment.context, ServiceDranomexApi.class).putExtra("COMMAND_NAME", "UPLOAD_DATA"));
    }

    @Override
    public final void setFavorite(boolean favorite) {
        // The value is not used; every row is rebound and reads its mark again from the company's
        // set.
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onChanged() {
        // Any change of chips reruns the whole filter, including the current query.
        this.fragment.adapter.applyFilter();
    }

    @Override
    public final void onComplete() {
        this.fragment.filtersRecyclerView.setVisibility(View.GONE);
    }
}
