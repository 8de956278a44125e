package unnamed;

import retrofit2.Call;

/**
 * A call whose callbacks run on an executor: delegate is the call that does the work.
 */
public abstract class ExecutorCall implements Call {
    public Call delegate;

    @Override
    public abstract Call clone();
}
