package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Runs on the programme item screen's executor until the screen shuts it down: it loads the
 * questions asked at the item's exposition from the server and redraws them, then again every
 * 10 s.
 */
public final class QuestionsRefreshTask implements Runnable {
    public final ExpoProgramDetailsFragment fragment;

    public QuestionsRefreshTask(ExpoProgramDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            DataSession session = DataSession.getInstance();
            session.attach(fragment.context);
            while (true) {
                DranomexSyncHandler.syncProgramQuestions(fragment.databaseProvider.database, session, fragment.programItem.getItem().expositionId);
                fragment.lastUpdated = System.currentTimeMillis();
                fragment.rootView.post(fragment::setupProgramQuestions);
                Thread.sleep(10000L);
            }
        } catch (InterruptedException e) {
            // shutdownNow ends the task.
        }
    }
}
