package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.login.RegistrationActivity;

/**
 * Registers a new account (add_user) with the form's fields and reports to the registration
 * screen: on success a notice that closes the screen when dismissed, otherwise the server's reason.
 */
public final class RegistrationTask extends AsyncTask {
    public final RegistrationActivity target;
    public final Context context;
    public final String email, firstName, secondName, lastName, mobilePhone;
    public boolean success;
    /** Why the registration failed, as the server or the connection gave it. */
    public String error;

    public RegistrationTask(RegistrationActivity target, Context context, String email, String firstName,
                            String secondName, String lastName, String mobilePhone) {
        this.target = target;
        this.context = context;
        this.email = email;
        this.firstName = firstName;
        this.secondName = secondName;
        this.lastName = lastName;
        this.mobilePhone = mobilePhone;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        DataSession session = DataSession.getInstance();
        session.attach(context);
        try {
            success = session.addUser(email.trim(), lastName.trim(), firstName.trim(), secondName.trim(), mobilePhone.trim());
            if (!success) error = session.lastError;
        } catch (Exception e) {
            e.printStackTrace();
            error = session.lastError;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        RegistrationActivity activity = target;
        activity.progressDialog.cancel();
        if (success) {
            activity.showAlert(activity.getString(R.string.add_user_ok_title), activity.getString(R.string.add_user_ok), true);
        } else {
            activity.showAlert(activity.getString(R.string.add_user_error_title), error == null ? "" : error, false);
        }
    }
}
