package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dranomex.leader.eventreg.MatchMakingActivity;
import com.dranomex.leader.eventreg.SurveyActivity;
import com.dranomex.leader.eventreg.VacancyDetailsActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * Taps on list rows; kind picks the list: 1 the programme labels (target the labels adapter,
 * data the chosen label ids), 2 the appointment targets and 3 its places (target the
 * appointment, data the list's adapter), 4 the surveys (target the surveys screen, data the
 * surveys). Built with a company screen it is the listener of the company's vacancies and of its
 * contact persons.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener, ItemListener, ContactActionListener {
    public final Object target;
    public final int kind;
    public final Object data;

    public ItemClickListener(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    public ItemClickListener(CompanyDetailsFragment fragment) {
        this(fragment, 5, null);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 1: {
                // A tap chooses the label or takes it back.
                Set chosen = (Set) this.data;
                Long labelId = Long.valueOf(id);
                if (!chosen.remove(labelId)) {
                    chosen.add(labelId);
                }
                ((BaseAdapter) this.target).notifyDataSetChanged();
                return;
            }
            case 2:
            case 3: {
                Appointment appointment = (Appointment) this.target;
                if (this.kind == 2) {
                    appointment.target = position + 1;
                    appointment.target = position + 1;
                } else {
                    appointment.place = (int) id;
                }
                ((BaseAdapter) this.data).notifyDataSetChanged();
                return;
            }
            default: {
                SurveysListFragment fragment = (SurveysListFragment) this.target;
                Intent intent = new Intent(fragment.context, SurveyActivity.class);
                intent.putExtra("survey_id", (long) ((Survey) ((ArrayList) this.data).get(position)).id);
                fragment.startActivity(intent);
            }
        }
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return ((CompanyDetailsFragment) this.target).vacanciesRecyclerView;
    }

    @Override
    public final RecyclerAdapterSection buildAdapter(ArrayList images) {
        return null;
    }

    /** Opens the tapped vacancy. */
    @Override
    public final void selectItem(int position) {
        CompanyDetailsFragment fragment = (CompanyDetailsFragment) this.target;
        ProgramItem vacancy = (ProgramItem) fragment.vacancyAdapter.items.get(position);
        Intent intent = new Intent(fragment.context, VacancyDetailsActivity.class);
        intent.putExtra("exposition_id", vacancy.expositionId);
        intent.putExtra("expo_program_item_id", vacancy.id);
        fragment.startActivity(intent);
    }

    /** Vacancies are not marked as favourites. */
    @Override
    public final void setItemExpanded(int position, boolean checked) {
    }

    /** Saves the company's contact person to the phone's contacts, once that is allowed. */
    @Override
    public final void setCompany(PersonInfo contact) {
        CompanyDetailsFragment fragment = (CompanyDetailsFragment) this.target;
        fragment.pendingContact = contact;
        if (fragment.hasWriteContactsPermission(fragment.context)) {
            fragment.saveContact(contact);
        }
    }

    /** Opens the meeting times of the company's contact person; guests may not book. */
    @Override
    public final void openMatchMaking(PersonInfo contact) {
        CompanyDetailsFragment fragment = (CompanyDetailsFragment) this.target;
        if (fragment.host.isGuest()) {
            ((ActionBarProvider) fragment.host).showGuestRestriction();
            return;
        }
        Intent intent = new Intent(fragment.context, MatchMakingActivity.class);
        intent.putExtra("expositionId", fragment.expositionId);
        intent.putExtra("visitorId", fragment.host.getCurrentUser());
        intent.putExtra("staffId", contact.userId);
        fragment.startActivity(intent);
    }
}
