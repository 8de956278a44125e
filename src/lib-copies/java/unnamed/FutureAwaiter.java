/*
 * Turns an ObservableFuture into a suspending call. A future that is already done is read
 * directly. Otherwise a cancellable continuation is created, a FutureResumer listener is attached
 * to the future, and a cancellation callback built from the job and the future is registered. The
 * continuation's result is returned.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public abstract class FutureAwaiter {
    public static final String TAG = WorkLogger.createTag("WorkerWrapper");

    // Returns the value at once when the future is already done, otherwise suspends until it completes.
    public static final Object await(final ObservableFuture future,
                                     final WorkTask job,
                                     final ContinuationToken continuation) {

        try {
            // get() on a done future is retried after each interruption. The interrupt flag is
            // restored before returning or throwing, so the caller still sees the interruption.
            if (future.isDone()) {
                boolean interrupted = false;
                while (true) {
                    try {
                        Object value = future.get();
                        if (interrupted) Thread.currentThread().interrupt();
                        return value;
                    } catch (InterruptedException e) {
                        interrupted = true;
                    } catch (ExecutionException e) {
                        if (interrupted) Thread.currentThread().interrupt();
                        // Unwraps ExecutionException so the caller receives the task's own failure
                        // rather than the wrapper.
                        throw e.getCause();
                    } catch (Throwable e) {
                        if (interrupted) Thread.currentThread().interrupt();
                        throw e;
                    }
                }
            }

            // The continuation is made cancellable before the listener and the cancellation hook
            // are attached to it.
            final CancellableTask cont = new CancellableTask(1, ContinuationUtils.intercept(continuation));
            cont.initCancellability();

            future.addListener(new FutureResumer(future, cont, 0), SameThreadExecutor.INSTANCE);

            cont.invokeOnCancellation(new CancellationCallback(job, 3, future));

            return cont.getResult();
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * Unchecked-cast rethrow: a checked Throwable escapes without being wrapped or declared. The
     * declared RuntimeException return is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
