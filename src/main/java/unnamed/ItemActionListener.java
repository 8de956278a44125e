/*
 * Opens the details screen for a tapped row of a company page's vacancy list. getRecyclerView
 * returns the activity's vacanciesRecycler, and selectItem reads the tapped row from the
 * activity's vacanciesAdapter, so positions must index that adapter's items list.
 */
package unnamed;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.CompanyDetailsActivity;
import com.dranomex.leader.eventreg.VacancyDetailsActivity;

import java.util.ArrayList;

/**
 * The listener of a company page's vacancies (kind 17): a tap opens the vacancy; vacancies have no
 * banner row and are not marked as favourites.
 */
public final class ItemActionListener implements ItemListener {
    public final int kind;
    public final CompanyDetailsActivity activity;

    public ItemActionListener(int kind, CompanyDetailsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.activity.vacanciesRecycler;
    }

    @Override
    public final RecyclerAdapterSection buildAdapter(ArrayList images) {
        return null;
    }

    @Override
    public final void selectItem(int position) {
        // The row must be a ProgramItem; a position outside the adapter's list throws.
        ProgramItem vacancy = (ProgramItem) this.activity.vacanciesAdapter.items.get(position);
        Intent intent = new Intent(this.activity, VacancyDetailsActivity.class);
        // The vacancy screen is given the row's exposition id and item id under these keys.
        intent.putExtra("exposition_id", vacancy.expositionId);
        intent.putExtra("expo_program_item_id", vacancy.id);
        this.activity.startActivity(intent);
    }

    @Override
    public final void setItemExpanded(int position, boolean checked) {
    }
}
