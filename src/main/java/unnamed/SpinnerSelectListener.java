package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The status spinner of the appointment dialog: a chosen row becomes the appointment's status
 * (the row ids are the statuses).
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Appointment appointment;

    public SpinnerSelectListener(int kind, Appointment appointment) {
        this.kind = kind;
        this.appointment = appointment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.appointment.status = (int) id;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
