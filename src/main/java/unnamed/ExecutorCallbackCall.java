package unnamed;

import java.util.concurrent.Executor;

/**
 * A server call whose callbacks run on the given executor.
 */
public final class ExecutorCallbackCall {
    public final Executor callbackExecutor;
    public final retrofit2.Call delegate;

    public ExecutorCallbackCall(Executor callbackExecutor, retrofit2.Call delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }
}
