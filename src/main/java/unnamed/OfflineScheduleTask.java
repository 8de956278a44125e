package unnamed;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Runs under the event store's lock when there is no network: the upload of the context is
 * scheduled again as the next attempt.
 */
public final class OfflineScheduleTask implements Runnable {
    public final EventUploader uploader;
    public final TransportContext payload;
    public final int attempt;

    public OfflineScheduleTask(EventUploader uploader, TransportContext payload, int attempt) {
        this.uploader = uploader;
        this.payload = payload;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        uploader.scheduler.schedule(payload, attempt + 1);
    }
}
