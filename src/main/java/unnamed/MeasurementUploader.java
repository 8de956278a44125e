package unnamed;

import java.util.ArrayList;

/**
 * Uploads the analytics queue one batch at a time, while the network is up.
 */
public abstract class MeasurementUploader {
    public UploadStore store;
    public NetworkMonitor networkMonitor;
    public boolean uploadInProgress;

    /** Throws when a part of the uploader was not created. */
    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload component not initialized");
        }
    }

    public abstract MeasurementComponent getScheduler();

    public abstract MeasurementLogger getLogger();

    public abstract void verifyReady();

    public abstract void uploadNextBatch(String appId);

    public abstract void scheduleUpload();

    public abstract void finishUpload();

    public abstract void onBatchUploaded(boolean fromQueue, int status, Throwable error, byte[] body, String appId, ArrayList rowIds);
}
