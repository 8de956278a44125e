package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.dranomex.leader.eventreg.communicator.RawApiAnswer;

/**
 * Books a place on a guest tour (status 1) or cancels the booking (status -1) on the server, and
 * tells callback (the tour dialog's, or the tour row's) how it went.
 */
public final class TourConfirmTask extends AsyncTask<Void, Void, RawApiAnswer> {
    public final Context context;
    public final ProgramItem tour;
    public final int status;
    public final NetworkListener callback;

    public TourConfirmTask(Context context, ProgramItem tour, int status, NetworkListener callback) {
        this.context = context;
        this.tour = tour;
        this.status = status;
        this.callback = callback;
    }

    @Override
    protected final void onPreExecute() {
        this.callback.showProgress();
    }

    @Override
    protected final RawApiAnswer doInBackground(Void... params) {
        try {
            return DataSession.getInstance().setExpoProgramConfirm(this.tour.expositionId, this.tour.id, this.status);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(RawApiAnswer answer) {
        boolean done = answer != null && "OK".equalsIgnoreCase(answer.RES);
        this.callback.onRegistrationResult(done, answer, this.status);
    }
}
