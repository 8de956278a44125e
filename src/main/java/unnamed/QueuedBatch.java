package unnamed;

/**
 * A batch of the analytics queue: its row and when it was made.
 */
public final class QueuedBatch {
    public final long rowId;
    public final long creationTimestamp;

    public QueuedBatch(long rowId, long creationTimestamp) {
        this.rowId = rowId;
        this.creationTimestamp = creationTimestamp;
    }
}
