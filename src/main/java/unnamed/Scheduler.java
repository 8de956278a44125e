package unnamed;

/**
 * The process-wide scheduler a connection queue runs its tasks on.
 */
public final class Scheduler {
    public static final Scheduler INSTANCE = new Scheduler();

    private Scheduler() {
    }
}
