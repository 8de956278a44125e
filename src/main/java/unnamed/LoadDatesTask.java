package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawAppointments;

/**
 * Loads the full matchmaking list of a staff member: the staff member's appointments and work time
 * (bookingsByDate, visibleDates) and the user's own (meetingsByDate, allowedDates), then builds
 * the date tabs and time slots (MatchmakingFragment.updateContent). Without an answer the list is
 * hidden and a connection error is shown.
 */
public final class LoadDatesTask extends AsyncTask<Void, Void, Boolean> {
    public final MatchmakingFragment owner;
    public final Context context;
    public final long expoId;
    public final long userId;
    public final long staffId;

    public LoadDatesTask(MatchmakingFragment owner, Context context, long expoId, long userId, long staffId) {
        this.owner = owner;
        this.context = context;
        this.expoId = expoId;
        this.userId = userId;
        this.staffId = staffId;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        try {
            DataSession session = DataSession.getInstance();
            session.attach(this.context);
            RawAppointments staff = session.getAppointments(this.expoId, this.staffId);
            RawAppointments user = session.getAppointments(this.expoId, this.userId);
            // Read by onPostExecute only, which AsyncTask runs after this method.
            this.owner.bookingsByDate = staff.toAppointmentsHashMap();
            this.owner.visibleDates = staff.toWorkTimeHashMap();
            this.owner.meetingsByDate = user.toAppointmentsHashMap();
            this.owner.allowedDates = user.toWorkTimeHashMap();
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    protected final void onPostExecute(Boolean loaded) {
        MatchmakingFragment owner = this.owner;
        if (owner.context == null) {
            return;
        }
        owner.progressBar.setVisibility(View.GONE);
        if (loaded) {
            MatchmakingFragment.updateContent(owner);
            owner.recyclerView.setVisibility(View.VISIBLE);
            owner.dateTabLayout.setVisibility(View.VISIBLE);
        } else {
            owner.recyclerView.setVisibility(View.GONE);
            owner.dateTabLayout.setVisibility(View.GONE);
            Toast.makeText(this.context, this.context.getResources().getString(R.string.error_no_inet_connection), Toast.LENGTH_LONG).show();
        }
    }
}
