package unnamed;

import android.view.View;

import com.dranomex.leader.eventreg.MainActivity;

/**
 * Confirm (0), cancel (1) and reject (2) of the appointment dialog: the new status is sent to the
 * server and goes to the dialog's result, which the screen behind it receives when the dialog
 * closes. The visitor's name (3) opens the visitor, the staff member's name (4) their meetings.
 */
public final class AppointmentClickListener implements View.OnClickListener {
    public final AppointmentDialog dialog;
    public final Appointment appointment;
    public final int kind;

    public AppointmentClickListener(AppointmentDialog dialog, Appointment appointment, int kind) {
        this.dialog = dialog;
        this.appointment = appointment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 3) {
            ((MainActivity) this.dialog.getActivity()).openVisitor(this.appointment.userId);
            return;
        }
        if (this.kind == 4) {
            ((MainActivity) this.dialog.getActivity()).openStaffMeets(this.dialog.controller.getStaffName(this.appointment.staffId), false);
            return;
        }
        // 1 confirmed, 3 canceled, 2 rejected, as the dialog's statuses.
        int status = this.kind == 0 ? 1 : this.kind == 1 ? 3 : 2;
        this.appointment.status = status;
        this.dialog.resultBundle.putInt("status", status);
        // The request sends the status (changeAppointment); on success it refreshes and closes.
        new ApiRequestTask(this.dialog, this.dialog.context, this.appointment).execute();
    }
}
