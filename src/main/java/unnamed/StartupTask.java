package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.dranomex.leader.eventreg.communicator.RawGetFaq;
import com.dranomex.leader.eventreg.login.LoginActivity;

/**
 * Work of the login screen, run on its executor each time the screen is created or resumed.
 * Kind 0 brings the help (get_faq) into the Faq table of the current server's database, so the
 * Help screen has its questions before anyone has signed in. Without an answer the table stays
 * as it is.
 */
public final class StartupTask implements Runnable {
    public final LoginActivity activity;
    public final int kind;

    public StartupTask(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        DataSession session = DataSession.getInstance();
        RawGetFaq answer;
        try {
            session.attach(activity);
            answer = session.fetchFaq();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SQLiteDatabase db = DatabaseHelper.getInstance(activity, activity.appSettings.getDatabaseName()).database;
        ExpoDatabase expoDatabase = new ExpoDatabase(db);
        db.beginTransactionNonExclusive();
        try {
            // As in the sync: the running index orders the entries, and a trashed or unpublished
            // entry is removed instead of stored.
            int index = 0;
            for (RawGetFaq.FaqRecordItem record : answer.RECORDITEMS) {
                if (record.trash == 1 || record.published != 1) {
                    db.delete("Faq", "id = ?", new String[]{String.valueOf(record.id)});
                } else {
                    expoDatabase.insertFaq(record.toFaq(index));
                }
                ++index;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
