package unnamed;

/**
 * Runs on the programme item screen's executor until the screen shuts it down: every 10 s it
 * redraws the questions asked about the item, which the sync keeps bringing in.
 */
public final class QuestionsRefreshTask implements Runnable {
    public final ExpoProgramDetailsFragment fragment;

    public QuestionsRefreshTask(ExpoProgramDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                Thread.sleep(10000L);
                fragment.lastUpdated = System.currentTimeMillis();
                fragment.rootView.post(fragment::setupProgramQuestions);
            }
        } catch (InterruptedException e) {
            // shutdownNow ends the task.
        }
    }
}
