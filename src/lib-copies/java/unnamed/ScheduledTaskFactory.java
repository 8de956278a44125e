/*
 * Creates a periodic task on the host's executor each time schedule is called, and returns the
 * resulting ScheduledFuture. The stored Runnable is wrapped in a new ScheduledTaskRunner together
 * with the host and the given holder. initialDelay, interval and unit are passed through
 * unchanged.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskFactory implements FutureScheduler {
    public final int mode;
    public final SchedulerHost host;
    public final Runnable task;
    public final long initialDelay;
    public final long interval;
    public final TimeUnit unit;

    /**
     * mode is the last argument, and both initialDelay and interval are counted in timeUnit.
     */
    public ScheduledTaskFactory(SchedulerHost schedulerHost, Runnable runnable, long initialDelay, long interval, TimeUnit timeUnit, int i) {
        this.mode = i;
        this.host = schedulerHost;
        this.task = runnable;
        this.initialDelay = initialDelay;
        this.interval = interval;
        this.unit = timeUnit;
    }

    // Mode 0 schedules at a fixed rate, any other mode with a fixed delay.
    @Override
    public final ScheduledFuture<?> schedule(WrapperHolder holder) {
        switch (this.mode) {
            case 0:
                // The runner receives the tag 0 in this branch and 2 in the fixed-delay branch.
                // Nothing runs until schedule is called, and each call starts a separate periodic
                // task.
                return this.host.executor.scheduleAtFixedRate(new ScheduledTaskRunner(this.host, this.task, holder, 0), this.initialDelay, this.interval, this.unit);
            default:
                return this.host.executor.scheduleWithFixedDelay(new ScheduledTaskRunner(this.host, this.task, holder, 2), this.initialDelay, this.interval, this.unit);
        }
    }
}
