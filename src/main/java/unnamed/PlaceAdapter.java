/*
 * Feeds the appointment dialog's place list. places gives each row's text and indexes gives, in
 * the same order, that row's place number, returned as the row id. Each row's layout depends on
 * whether the dialog controller allows editing and on the appointment's place.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

/**
 * The places offered in the appointment dialog; indexes holds each place's number, and the
 * appointment's place is shown selected while it can be changed.
 */
public final class PlaceAdapter extends BaseAdapter {
    public final AppointmentDialog dialog;
    public final ArrayList<String> places;
    public final Appointment appointment;
    public final ArrayList<Integer> indexes;

    public PlaceAdapter(AppointmentDialog dialog, ArrayList<String> places, Appointment appointment, ArrayList<Integer> indexes) {
        this.dialog = dialog;
        this.places = places;
        this.appointment = appointment;
        this.indexes = indexes;
    }

    @Override
    public final int getCount() {
        return this.places.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.places.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // indexes must be at least as long as places, otherwise this throws
        // IndexOutOfBoundsException.
        return this.indexes.get(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // With indexes [4, 7], appointment.place 7 and an editable dialog, row 1 gets the selected
        // layout and row 0 the not-selected one. A read-only dialog shows both rows read-only.
        int layout;
        if (!this.dialog.controller.isEditable()) {
            layout = R.layout.matchmaking_cell_read_only;
        } else if (this.indexes.get(position) == this.appointment.place) {
            layout = R.layout.matchmaking_cell_selected;
        } else {
            layout = R.layout.matchmaking_cell_not_selected;
        }
        // The convert view is never reused; a fresh cell is inflated each time, which lets a row
        // switch between the three layouts.
        View cell = LayoutInflater.from(this.dialog.context).inflate(layout, parent, false);
        ((TextView) cell.findViewById(R.id.textView)).setText(this.places.get(position));
        return cell;
    }
}
