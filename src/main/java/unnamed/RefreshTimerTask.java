package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Reloads the quiz results of its fragment. The timer thread cannot start the loader, so the
 * reload is posted to the main thread; a fragment no longer shown is not reloaded.
 */
public final class RefreshTimerTask extends TimerTask {
    public final SurveyResultsFragment owner;

    public RefreshTimerTask(SurveyResultsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner.isAdded()) {
                owner.loadResults();
            }
        });
    }
}
