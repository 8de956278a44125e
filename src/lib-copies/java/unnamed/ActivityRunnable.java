/*
 * Runs one of two actions on an activity, chosen by taskId. A taskId of 0 refreshes the options
 * menu. Any other value performs a back press that tolerates two known failure messages.
 */
package unnamed;

public final class ActivityRunnable implements Runnable {
    public final int taskId;
    public final AppActivityBase activity;

    public ActivityRunnable(AppActivityBase activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        AppActivityBase activity = this.activity;
        switch (i) {
            case 0:
                activity.invalidateOptionsMenu();
                return;
            default:
                // Each caught exception is swallowed only when HashUtil.matches accepts its
                // message against the given text; any other message is rethrown unchanged.
                try {
                    ActivityHelper.performBackPressed(activity);
                } catch (IllegalStateException e) {
                    if (!HashUtil.matches(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e2) {
                    if (!HashUtil.matches(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                }
                return;
        }
    }
}
