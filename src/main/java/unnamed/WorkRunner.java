package unnamed;

import androidx.work.impl.model.WorkSpec;

/**
 * Runs one piece of background work.
 */
public abstract class WorkRunner {
    public WorkSpec workSpec;
}
