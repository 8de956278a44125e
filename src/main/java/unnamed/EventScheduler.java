/*
 * Keeps the five parts that the transport runtime uses to store and schedule events. Each part is
 * fixed once at construction and exposed as a public final field. The class declares no methods,
 * so all work with these parts happens in code that reads the fields.
 */
package unnamed;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Stores each event of the transport for its backend, on executor, and schedules its upload;
 * the writes run under fallbackStore's guard.
 */
public final class EventScheduler {
    /**
     * One logger named TransportRuntime, shared by every instance because it is static.
     */
    public static final Logger logger = Logger.getLogger("TransportRuntime");

    public final Executor executor;
    public final BackendRegistry apiClient;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;
    public final SynchronizationGuard fallbackStore;

    /**
     * Arguments are stored as given, with no null checks, so a null part fails only where it is
     * first used.
     */
    public EventScheduler(Executor executor, BackendRegistry apiClient, WorkScheduler workScheduler, EventStore eventStore, SynchronizationGuard fallbackStore) {
        this.executor = executor;
        this.apiClient = apiClient;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.fallbackStore = fallbackStore;
    }
}
