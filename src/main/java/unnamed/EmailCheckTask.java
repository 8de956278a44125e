package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dranomex.leader.eventreg.communicator.RawCheckEmailData;

import java.util.ArrayList;

/**
 * Checks the self-registration's e-mail with the server (check_email_data) on the fragment's
 * executor and hands the answer to the main thread (ActionTask2 1), which saves the registration
 * or marks the field. Without an answer the result is RES "ERROR", shown as a connection error.
 */
public final class EmailCheckTask implements Runnable {
    public final RegistrationFragment fragment;
    public final String email;
    public final Anket field;
    public final int index;
    public final ArrayList items;

    public EmailCheckTask(RegistrationFragment fragment, String email, Anket field, int index, ArrayList items) {
        this.fragment = fragment;
        this.email = email;
        this.field = field;
        this.index = index;
        this.items = items;
    }

    @Override
    public final void run() {
        RawCheckEmailData answer;
        try {
            DataSession session = DataSession.getInstance();
            session.attach(this.fragment.context);
            answer = session.checkEmailData(this.fragment.expoId, this.email);
        } catch (Exception e) {
            e.printStackTrace();
            answer = new RawCheckEmailData();
            answer.RES = "ERROR";
        }
        new Handler(Looper.getMainLooper()).post(new ActionTask2(this.fragment, answer, this.field, this.index, this.items));
    }
}
