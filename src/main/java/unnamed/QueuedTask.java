package unnamed;

/**
 * Work on a QueueOwner's queue, for that owner.
 */
public final class QueuedTask {
    public final QueueOwner owner;

    public QueuedTask(QueueOwner owner) {
        this.owner = owner;
    }
}
