/*
 * Runs one of two server calls off the main thread, chosen by constructor. Mode 0 creates or
 * updates an appointment for an appointment dialog, and mode 1 requests a password reset. The
 * fields are reused differently per mode. In mode 0, request holds the appointment and result
 * holds the API reply. In mode 1, result holds the trimmed login, and request holds "" on success
 * or the session's last error. doInBackground fills success and these fields, and onPostExecute
 * reads them on the UI thread to update the screen.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawAddAppointment;
import com.dranomex.leader.eventreg.communicator.RawApiAnswer;
import com.dranomex.leader.eventreg.login.PasswordResetActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ApiRequestTask extends AsyncTask {
    public boolean success;
    public Object request;
    public Object result;
    public final Context context;
    public final int mode;
    public final Object target;

    @Override
    public final Object doInBackground(final Object[] array) {
        switch (mode) {
            default: {
                // The password-reset mode: any mode other than 0 lands here.
                final Object[] array2 = (Object[])array;
                final PasswordResetActivity passwordResetActivity = (PasswordResetActivity)this.context;
                final DataSession bd = DataSession.getInstance();
                bd.attach(passwordResetActivity);
                try {
                    // success comes straight from the session's reset result, while the empty
                    // request string marks that no exception occurred.
                    this.success = bd.resetPassword((String)this.result);
                    this.request = "";
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    // On failure the session's last error becomes the message shown later, and
                    // success keeps its earlier value.
                    this.request = bd.lastError;
                }
                return null;
            }
            case 0: {
                final Object[] array3 = (Object[])array;
                final Appointment appointment = (Appointment)this.request;
                try {
                    final DataSession bd2 = DataSession.getInstance();
                    bd2.attach(this.context);
                    // A draft is created on the server, and a saved appointment only has its
                    // status changed.
                    if (appointment.isDraft()) {
                        final Locale us = Locale.US;
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", us);
                        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm", us);
                        final String format = new SimpleDateFormat("yyyy-MM-dd", us).format(appointment.date);
                        final StringBuilder sb = new StringBuilder();
                        sb.append(format);
                        sb.append(" ");
                        // The stored time is parsed as HH:mm:ss and written back as HH:mm, so
                        // 14:30:00 becomes 14:30, appended after the formatted day and a space.
                        sb.append(simpleDateFormat2.format(simpleDateFormat.parse(appointment.startTime)));
                        final String string = sb.toString();
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append(new SimpleDateFormat("yyyy-MM-dd", us).format(appointment.date));
                        sb2.append(" ");
                        // The end time goes through the same conversion and uses the same day as
                        // the start.
                        sb2.append(simpleDateFormat2.format(simpleDateFormat.parse(appointment.endTime)));
                        final String string2 = sb2.toString();
                        final long j = appointment.eventId;
                        final long d = appointment.staffId;
                        final int n = (int)appointment.target;
                        final int p = appointment.place;
                        final String o = appointment.comments;
                        final Uri q = appointment.presentationUri;
                        final RawAddAppointment b3 = bd2.addAppointment(j, d, string, string2, n, p, o, q, ((AppointmentDialog)this.target).getFileName(q));
                        this.result = b3;
                        // Storing the returned meeting id on the appointment comes before the
                        // draft check below. success is then true only when the appointment no
                        // longer counts as a draft.
                        appointment.meetingId = b3.MMID;
                        this.success = !appointment.isDraft();
                    }
                    else {
                        final RawApiAnswer c = bd2.changeAppointment(appointment.eventId, appointment.meetingId, appointment.status);
                        this.result = c;
                        // The comparison is exact and case-sensitive, unlike other status checks
                        // in the app.
                        this.success = c.RES.equals("OK");
                    }
                }
                catch (Exception ex2) {
                    // A parse or network failure leaves success false and may leave result null,
                    // which onPostExecute reports as a missing connection.
                    ex2.printStackTrace();
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        switch (mode) {
            default: {
                final Void void1 = (Void)o;
                final PasswordResetActivity passwordResetActivity = (PasswordResetActivity)this.target;
                // The progress dialog is static on the activity class, so this cancels the shared
                // instance.
                PasswordResetActivity.progressDialog.cancel();
                // Success is shown only when no error message was recorded and the server
                // confirmed the reset.
                if (((String)this.request).isEmpty() && this.success) {
                    passwordResetActivity.showAlert(passwordResetActivity.getString(R.string.reset_password_ok_title), passwordResetActivity.getString(R.string.reset_password_ok), true);
                }
                else {
                    passwordResetActivity.showAlert(passwordResetActivity.getString(R.string.reset_password_error_title), (String)this.request, false);
                }
                return;
            }
            case 0: {
                final Void void2 = (Void)o;
                try {
                    final AppointmentDialog appointmentDialog = (AppointmentDialog)this.target;
                    appointmentDialog.progressBar.setVisibility(View.GONE);
                    // On success the controller reloads its data before the dialog closes.
                    if (this.success) {
                        appointmentDialog.controller.refresh();
                        appointmentDialog.dismiss();
                    }
                    else {
                        final RawApiAnswer rawApiAnswer = (RawApiAnswer)this.result;
                        final Context context = this.context;
                        // A null reply means no answer came back, so a generic no-connection toast
                        // is shown instead of a server message.
                        if (rawApiAnswer == null) {
                            try {
                                Toast.makeText(context, (CharSequence)context.getResources().getString(R.string.error_no_inet_connection), Toast.LENGTH_LONG).show();
                                return;
                            }
                            catch (Exception ex2) {
                                ex2.printStackTrace();
                                return;
                            }
                        }
                        // Otherwise the server's own message is shown for a failed save.
                        Toast.makeText(context, (CharSequence)rawApiAnswer.MESSAGE, Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception ex3) {
                    ex3.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch (mode) {
            default: {
                super.onPreExecute();
                return;
            }
            case 0: {
                super.onPreExecute();
                ((AppointmentDialog)this.target).progressBar.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    public ApiRequestTask(final AppointmentDialog target, final Context context, final Appointment request) {
        super();
        this.mode = 0;
        this.target = target;
        this.success = false;
        this.context = context;
        this.request = request;
    }

    public ApiRequestTask(final PasswordResetActivity passwordResetActivity, final PasswordResetActivity passwordResetActivity2, final String s) {
        super();
        this.mode = 1;
        this.target = passwordResetActivity;
        this.context = passwordResetActivity2;
        // Trimming here means a login with surrounding spaces is sent without them; a null login
        // throws at construction.
        this.result = s.trim();
    }
}
