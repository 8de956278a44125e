package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.dranomex.leader.eventreg.MeetExtActivity;

/**
 * Run on the meet screen's executor when it is opened with "load_cart": fetches the visitor card
 * of the meet's code from the server into CodeUserProfiles, then gives the screen the stored card
 * and has its fragment show it. Without a meet there is nothing to load.
 */
public final class MeetBackgroundTask implements Runnable {
    public final MeetExtActivity activity;
    public final int kind;

    public MeetBackgroundTask(MeetExtActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MeetExtActivity activity = this.activity;
        SyncState meet = activity.meet;
        if (meet == null) {
            return;
        }
        DataSession session = DataSession.getInstance();
        session.attach(activity);
        ExpositionDao2 dao = new ExpositionDao2(activity.database.database, 4);
        DranomexSyncHandler.saveUserProfile(dao, session, meet.cartGuid, meet.expoId);
        CodeUserProfile userData = dao.findCodeUserProfile(meet.cartGuid, Long.valueOf(meet.expoId).intValue());
        activity.runOnUiThread(() -> {
            activity.userData = userData;
            if (activity.meetFragment != null) {
                activity.meetFragment.reloadData();
                activity.meetFragment.refreshViews();
            }
        });
    }
}
