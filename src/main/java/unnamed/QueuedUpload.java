package unnamed;

/**
 * An analytics upload in the store, by its row.
 */
public final class QueuedUpload {
    public final long rowId;

    public QueuedUpload(long rowId) {
        this.rowId = rowId;
    }
}
