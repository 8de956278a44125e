package unnamed;

/**
 * A queue of work.
 */
public interface TaskQueue {
    void enqueue(QueuedTask task);
}
