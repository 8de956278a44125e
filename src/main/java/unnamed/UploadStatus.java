package unnamed;

/**
 * The outcome of a batch upload, with the code the remote service stores.
 */
public enum UploadStatus {
    SUCCESS(1),
    BACKOFF(2),
    FAILURE(3);

    public final int code;

    UploadStatus(int code) {
        this.code = code;
    }
}
