package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.dranomex.leader.eventreg.MainActivity;
import com.dranomex.leader.eventreg.communicator.RawAppointments;

/**
 * Run on the main screen's scheduler for an appointment a notification names: reads it from the
 * synced appointments table and shows it in the appointment dialog (MainThreadTask 15). An id
 * that is not stored shows nothing.
 */
public final class BackgroundTask implements Runnable {
    public final MainActivity activity;
    public final long appointmentId;

    public BackgroundTask(MainActivity activity, long appointmentId) {
        this.activity = activity;
        this.appointmentId = appointmentId;
    }

    @Override
    public final void run() {
        SQLiteDatabase db = activity.dbHelper.database;
        Cursor cursor = db.query("appointments", null, "_id = ?", new String[]{String.valueOf(appointmentId)}, null, null, null);
        RawAppointments.AppointmentRecordItem item = null;
        if (cursor.moveToFirst()) {
            // The row holds what the sync stored of the server's record, so that record's
            // conversion makes the appointment (of the fields it reads).
            item = new RawAppointments.AppointmentRecordItem();
            item.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            item.user = cursor.getLong(cursor.getColumnIndexOrThrow("user_id"));
            item.staff = cursor.getLong(cursor.getColumnIndexOrThrow("staff_id"));
            item.appointmentDate = cursor.getString(cursor.getColumnIndexOrThrow("date_start"));
            item.sTime = cursor.getString(cursor.getColumnIndexOrThrow("s_time"));
            item.eTime = cursor.getString(cursor.getColumnIndexOrThrow("e_time"));
            item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            item.status_staff = cursor.getInt(cursor.getColumnIndexOrThrow("status_staff"));
            item.exposition_id = cursor.getInt(cursor.getColumnIndexOrThrow("expo_id"));
            item.target = cursor.getInt(cursor.getColumnIndexOrThrow("target_id"));
            item.place_id = cursor.getInt(cursor.getColumnIndexOrThrow("service_id"));
            item.sysmsg = cursor.getString(cursor.getColumnIndexOrThrow("sysmsg"));
            item.sysmsg_en = cursor.getString(cursor.getColumnIndexOrThrow("sysmsg_en"));
            item.sysmsg_lang3 = cursor.getString(cursor.getColumnIndexOrThrow("sysmsg_lang3"));
            item.comments = cursor.getString(cursor.getColumnIndexOrThrow("comments"));
        }
        cursor.close();
        if (item != null) {
            new Handler(Looper.getMainLooper()).post(new MainThreadTask(activity, 15, item.toAppointment()));
        }
    }
}
