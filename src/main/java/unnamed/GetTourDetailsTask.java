package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dranomex.leader.eventreg.communicator.RawGetExpoProgramPlaceCount;

/**
 * Asks the server for the places of a guest tour (programItemId of programItem's exposition) and
 * hands them to listener.onTourDetails; a failure hands null. With showProgress a spinner is shown
 * meanwhile.
 */
public final class GetTourDetailsTask extends AsyncTask<Void, Void, RawGetExpoProgramPlaceCount> {
    public boolean showProgress;
    public Context context;
    public ProgramItem programItem;
    public TourDetailsListener listener;
    public long programItemId;
    public ProgressDialog progressDialog;

    @Override
    protected final void onPreExecute() {
        if (this.showProgress && this.context != null) {
            this.progressDialog = ProgressDialog.show(this.context, null, null, true);
        }
    }

    @Override
    protected final RawGetExpoProgramPlaceCount doInBackground(Void... params) {
        try {
            DataSession session = DataSession.getInstance();
            session.attach(this.context);
            return session.fetchExpoProgramPlaceCount(this.programItem.expositionId, this.programItemId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected final void onPostExecute(RawGetExpoProgramPlaceCount result) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        this.listener.onTourDetails(result);
    }
}
