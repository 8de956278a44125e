package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * The transport runtime's uploader as ActionTask2's library case 2 uses it (the library keeps
 * these members private): its lock guard, its event store, the scheduler of retries and the
 * upload of one context's events.
 */
public abstract class EventUploader {
    public Context context;
    public LocalEventStore guard;
    public LocalEventStore store;
    public WorkScheduler scheduler;

    /** Sends the stored events of the context; attempt counts the tries so far. */
    public abstract void upload(TransportContext payload, int attempt);
}
