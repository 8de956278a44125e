package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A queue of connection work: the scheduler it runs on, its time unit and clock, and the rules it
 * retries by.
 */
public final class ExecutorQueue {
    public final Scheduler scheduler;
    public final TimeUnit timeUnit;
    public final Clock clock;
    public final FibonacciBackoff backoff;

    public ExecutorQueue(Scheduler scheduler, TimeUnit timeUnit, Clock clock, FibonacciBackoff backoff) {
        this.scheduler = scheduler;
        this.timeUnit = timeUnit;
        this.clock = clock;
        this.backoff = backoff;
    }
}
