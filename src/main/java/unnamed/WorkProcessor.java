package unnamed;

import androidx.work.WorkerParameters;

import java.util.ArrayList;

/**
 * Runs background work by id and tells its listeners when a piece has run.
 */
public abstract class WorkProcessor {
    public static final String TAG = "Processor";

    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();

    /** The runner of the work with the id, or null when none runs it. */
    public abstract WorkRunner findRunner(String workSpecId);

    /** Forgets the runner of the work with the id. */
    public abstract void cleanUpRunner(String workSpecId);

    public abstract boolean startWork(String workSpecId, WorkerParameters.RuntimeExtras extras);
}
