/*
 * Runnable whose kind selects one of three jobs, run on four untyped arguments. Kind 0 scrolls a
 * map WebView to coordinates given as strings. Kind 1 uploads registrations when the network is
 * available, then posts a follow-up task to the main thread one second later. The argument order
 * and types must match the kind, or the casts in run throw.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class RunnableTask implements Runnable {
    public final int kind;

    /**
     * The meaning of each argument depends on kind; the casts in run fix which type each one must
     * be.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public RunnableTask(final Object first, final Object second, final Object third, final Object fourth, final int kind) {
        this.kind = kind;
        this.arg1 = first;
        this.arg2 = second;
        this.arg3 = third;
        this.arg4 = fourth;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object fourth = this.arg4;
        final Object third = this.arg3;
        final Object second = this.arg2;
        final Object first = this.arg1;
        switch (kind) {
            case 0: {
                final ScrollHost scrollHost = (ScrollHost) first;
                final String s = (String) second;
                final String s2 = (String) third;
                final String s3 = (String) fourth;
                final ExpositionMapFragment fragment = scrollHost.mapFragment;
                try {
                    fragment.webView.computeScroll();
                    Math.max(fragment.webView.getHeight(), fragment.webView.getMeasuredHeight());
                    Math.max(fragment.webView.getWidth(), fragment.webView.getMeasuredWidth());
                    // x is the first string minus half the second, times mapScale. With 300, 100
                    // and a mapScale of 2 this gives (300 - 50) * 2 = 500.
                    final float x = (Float.parseFloat(s) - Float.parseFloat(s2) / 2.0f) * fragment.mapScale;
                    // y is the third string times mapScale, so 40 with a mapScale of 2 gives 80.
                    // scrollTo takes the rounded values.
                    final float y = Float.parseFloat(s3) * fragment.mapScale;
                    fragment.webView.getScaleX();
                    fragment.webView.getScaleY();
                    fragment.webView.scrollTo(Math.round(x), Math.round(y));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            case 1: {
                final MeetCardsListFragment meetCardsListFragment = (MeetCardsListFragment) first;
                final DataSession session = (DataSession) second;
                final ExpoDatabase expoDatabase = (ExpoDatabase) third;
                final ProgressBar progressBar = (ProgressBar) fourth;

                // The upload runs only when a network is available; the follow-up below is posted
                // either way.
                if (NetworkUtils.isNetworkAvailable(meetCardsListFragment.context))
                    DranomexSyncHandler.uploadRegistrations(meetCardsListFragment.databaseHelper.database, session);

                // A Handler on the main looper runs the follow-up on the UI thread 1000 ms later,
                // where it is given the ProgressBar.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new TaskRunnable2(meetCardsListFragment, expoDatabase, progressBar, 9), 1000L);
                return;
            }
            // Any other kind requires a list of Scheduler. The id is cancelled on every
            // scheduler before scheduling runs again.
            default: {
                final List list = (List) first;
                final String workGenerationalId = (String) second;
                final Configuration configuration = (Configuration) third;
                final WorkDatabase workDatabase = (WorkDatabase) fourth;
                for (Scheduler scheduler : (List<Scheduler>) list) {
                    scheduler.cancel(workGenerationalId);
                }
                // The same list is passed on for scheduling, so every element must be a Scheduler.
                Schedulers.schedule(configuration, workDatabase, list);
                return;
            }
        }
    }
}
