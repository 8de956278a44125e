/*
 * Runs one remote call against a registered client and settles a TaskCompletionSource with the
 * outcome. runCall invokes the call and turns remote and runtime errors into task exceptions
 * through onFailure or setException. A dead binder is rethrown to the caller instead. onResult
 * records the task in the listener's taskStates map and attaches a cleanup listener to the task.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class ApiCallExecutor extends TaskOperation
{
    public final RemoteCall request;
    public final TaskCompletionSource callback;
    public final StatusExceptionMapper holder;

    public ApiCallExecutor(RemoteCall call, TaskCompletionSource callback, StatusExceptionMapper mapper) {
        super(2);
        this.callback = callback;
        this.request = call;
        this.holder = mapper;
        // Construction fails for any call flagged to auto-resolve missing features, so a built
        // instance starts with that flag false.
        if (call.autoResolveMissingFeatures) {
            Preconditions.throwIllegalArgument("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final boolean isBestEffort(RegistrationHolder registration) {
        return this.request.autoResolveMissingFeatures;
    }

    @Override
    public final Feature[] getRequiredFeatures(RegistrationHolder registration) {
        return (Feature[]) this.request.features;
    }

    @Override
    public final void runCall(RegistrationHolder registration) {
        try {
            // DeadObjectException is a subclass of RemoteException, so its handler has to come
            // first. Otherwise a dead binder would be reported as a failed status instead of
            // reaching the caller.
            this.request.invoke(registration.client, this.callback);
        }
        catch (final DeadObjectException e) {
            // Propagated unchanged so the caller can reconnect.
            throw sneakyThrow(e);
        }
        catch (final RemoteException e) {
            this.onFailure(TaskOperation.toStatus(e));
        }
        catch (final RuntimeException e) {
            this.callback.setException(e);
        }
    }

    @Override
    public final void onFailure(Status status) {
        // getClass() only forces a null check on the mapper; its result is discarded.
        this.holder.getClass();
        ResultStatus exception;
        // A status whose l field is set is wrapped as a StatusException, and any other as a plain
        // ResultStatus; either way the task fails.
        if (status.l != null) {
            exception = new StatusException(status);
        }
        else {
            exception = new ResultStatus(status);
        }
        this.callback.setException(exception);
    }

    @Override
    public final void onResult(final ListenerType listenerType, final boolean b) {
        final Boolean value = b;
        final Map taskStates = (Map) listenerType.taskStates;
        final TaskCompletionSource taskCompletionSource = this.callback;
        taskStates.put(taskCompletionSource, value);
        final ResultHolder task = taskCompletionSource.task;
        final TaskCleanupListener listener = new TaskCleanupListener(listenerType, taskCompletionSource, false);
        task.getClass();
        final TaskExecutor executor = TaskExecutors.defaultExecutor;
        final ExecutorCallback executorCallback = new ExecutorCallback(executor, listener);
        // The cleanup listener is wrapped to run on the default task executor. flushIfComplete is
        // called right after enqueueing, which matters when the task completed before the listener
        // was added.
        task.listenerQueue.enqueue(executorCallback);
        task.flushIfComplete();
    }

    @Override
    public final void onException(final Exception exception) {
        this.callback.setException(exception);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
