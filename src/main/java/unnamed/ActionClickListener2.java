/*
 * Runs the dialog's button for kind against the appointment its controller holds at click time:
 * sending it with the typed comments, asking the system for a file, or viewing the stored
 * presentation.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * Buttons of the appointment dialog: 0 sends the new appointment, 1 picks the presentation file,
 * 2 opens the presentation.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final AppointmentDialog dialog;
    public final int kind;

    public ActionClickListener2(AppointmentDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AppointmentDialog dialog = this.dialog;
        Appointment appointment = dialog.controller.getAppointment();
        switch (this.kind) {
            case 0:
                appointment.comments = dialog.commentsEditText.getText().toString();
                // The comments are read from the field only now, so what is sent is the text at
                // the moment of the click.
                new ApiRequestTask(dialog, dialog.context, appointment).execute();
                return;
            case 1: {
                // The result comes back to onActivityResult with FILE_SELECT_CODE.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type may be picked.
                intent.setType("*/*");
                dialog.startActivityForResult(intent, 2);
                return;
            }
            // Every kind other than 0 and 1 lands here.
            default: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(appointment.presentationUri);
                // Lets the viewing app read the presentation's content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                dialog.startActivity(intent);
            }
        }
    }
}
