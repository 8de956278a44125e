package unnamed;

/**
 * The stored analytics uploads waiting to be sent.
 */
public interface UploadStore {
    void deleteUpload(long rowId);

    boolean hasPendingUploads(String appId);

    void markUploadFailed(long rowId);
}
