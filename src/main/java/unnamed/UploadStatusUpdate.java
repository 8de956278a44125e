package unnamed;

/**
 * A batch's new upload status, for the remote service.
 */
public final class UploadStatusUpdate {
    public final long rowId;
    public final long creationTimestamp;
    public final int status;

    public UploadStatusUpdate(long rowId, long creationTimestamp, int status) {
        this.rowId = rowId;
        this.creationTimestamp = creationTimestamp;
        this.status = status;
    }
}
