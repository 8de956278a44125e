/*
 * Runs as a critical section under the transport runtime's SynchronizationGuard. execute first
 * persists the event in the scheduler's store for its context, then has the work scheduler
 * schedule an upload for that same context. Storing first means the scheduled upload can already
 * find the event.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Stores one event for its context and schedules the context's upload, under the store's guard.
 */
public final class ScheduleTask implements SynchronizationGuard.CriticalSection {
    public final EventScheduler scheduler;
    public final TransportContext context;
    public final EventInternal event;
    public final int kind;

    public ScheduleTask(EventScheduler scheduler, TransportContext context, EventInternal event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        this.scheduler.eventStore.persist(this.context, this.event);
        // Passes 1 as the attempt number. The event is already stored at this point.
        this.scheduler.workScheduler.schedule(this.context, 1);
        return null;
    }
}
