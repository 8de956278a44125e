/*
 * Groups a delay scheduler, a task launcher and a time source with a map of running work, and
 * builds one shared log tag when the class loads.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final String TAG;
    public final TaskLauncher launcher;
    public final DelayScheduler runnableScheduler;
    public final HashMap runningWork;
    public final TimeProvider clock;

    static {
        TAG = WorkLogger.createTag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(final DelayScheduler runnableScheduler, final TaskLauncher launcher, final TimeProvider clock) {
        // Each tracker starts with its own empty map.
        this.runningWork = new HashMap();
        this.runnableScheduler = runnableScheduler;
        this.launcher = launcher;
        this.clock = clock;
    }
}
