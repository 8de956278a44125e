/*
 * Fetches appointments for a time range off the main thread, stores them on the owning
 * MatchmakingFragment, and then refreshes its time-slot list on the main thread. doInBackground
 * writes the maps and the succeeded flag. onPostExecute reads both to fill the adapter for the
 * selected date, or else hides the list and shows a connection error.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.dranomex.leader.eventreg.R;
import com.dranomex.leader.eventreg.communicator.RawAppointments;

import java.util.Date;
import java.util.HashMap;

public final class LoadAppointmentsTask extends AsyncTask<Void, Void, Void> {
	public final MatchmakingFragment owner;
	public final Context context;
	public final long startTime;
	public final long endTime;
	public boolean succeeded = false;

	public LoadAppointmentsTask(MatchmakingFragment owner, Context context, long startTime, long endTime) {
		this.owner = owner;
		this.context = context;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public final Void doInBackground(Void... voids) {
		MatchmakingFragment matchmakingFragment = owner;
		try {
			DataSession communicator = DataSession.getInstance();
			communicator.attach(context);
			RawAppointments rawAppointments = communicator.getAppointments(startTime, endTime);
			// Both maps are replaced only after the fetch returns; any exception leaves the old
			// maps and succeeded false.
			matchmakingFragment.bookingsByDate = rawAppointments.toAppointmentsHashMap();
			matchmakingFragment.allowedDates = rawAppointments.toWorkTimeHashMap();
			succeeded = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void onPostExecute(Void aVoid) {
		Context context = this.context;
		MatchmakingFragment owner = this.owner;
		try {
			// updateContent runs whether or not the fetch worked.
			MatchmakingFragment.updateContent(owner);
			if (succeeded) {
				TimeSlotAdapter timeSlotAdapter = owner.adapter;
				Date selectedDate = owner.selectedDate;
				// Both lookups use the selected date as key; either map may have no entry and give
				// null.
				HashMap hashMap = (HashMap) owner.bookingsByDate.get(selectedDate);
				HashMap hashMap2 = (HashMap) owner.meetingsByDate.get(owner.selectedDate);
				timeSlotAdapter.date = selectedDate;
				timeSlotAdapter.bookings = hashMap;
				timeSlotAdapter.blockedSlots = hashMap2;
				timeSlotAdapter.buildTimeSlots();
				owner.recyclerView.setVisibility(View.VISIBLE);
				owner.dateTabLayout.setVisibility(View.VISIBLE);
				owner.progressBar.setVisibility(View.GONE);
			} else {
				owner.recyclerView.setVisibility(View.GONE);
				owner.dateTabLayout.setVisibility(View.GONE);
				owner.progressBar.setVisibility(View.GONE);
				Toast.makeText(context, context.getResources().getString(R.string.error_no_inet_connection), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (owner.progressBar != null) {
				owner.progressBar.setVisibility(View.GONE);
			}
			if (owner.recyclerView != null && owner.dateTabLayout != null) {
				owner.recyclerView.setVisibility(View.GONE);
				owner.dateTabLayout.setVisibility(View.GONE);
				if (context != null) {
					Toast.makeText(context, context.getResources().getString(R.string.error_no_inet_connection), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
