package unnamed;

/**
 * The analytics service's worker thread.
 */
public interface TaskExecutor {
    void submit(Runnable task);
}
