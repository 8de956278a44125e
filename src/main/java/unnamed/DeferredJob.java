package unnamed;

/**
 * A job run later, on the thread that posts it.
 */
public abstract class DeferredJob {
    public abstract void run();

    public static void execute(DeferredJob job) {
        job.run();
    }
}
