/*
 * Relays task completion to a ResultHolder. onSuccess, onFailure and onCanceled set the result,
 * the exception or a cancellation directly, while dispatch posts a DispatchRunnable to the
 * executor instead of acting on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskCompletionListener implements ResultListener2, ProducerListener, ErrorListener, CancelListener {

    public final Executor executor;
    public final bv task;
    public final ResultHolder listener;
    public final int mode;

    public TaskCompletionListener(Executor executor, bv task, ResultHolder listener, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void dispatch(final ResultHolder result) {
        // mode 0 posts runnable kind 1, and every other mode posts kind 2.
        int kind = mode;
        Executor executor = this.executor;
        switch (kind) {
            case 0:
                executor.execute(new DispatchRunnable(this, 1, result));
                return;
            default:
                executor.execute(new DispatchRunnable(this, 2, result));
                return;
        }
    }

    @Override
    public void onCanceled() {
        this.listener.cancel();
    }

    @Override
    public void onSuccess(Object result) {
        this.listener.setResult(result);
    }

    @Override
    public void onFailure(Exception error) {
        this.listener.setException(error);
    }
}
