package unnamed;

import java.util.Map;

/**
 * Scheduled tasks by key, until they finish.
 */
public abstract class PendingTaskRegistry {
    public Map pendingTasks;
}
