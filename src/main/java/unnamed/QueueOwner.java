package unnamed;

/**
 * Owns the queue its work is put on.
 */
public abstract class QueueOwner {
    public TaskQueue queue;
}
