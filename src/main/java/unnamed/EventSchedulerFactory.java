/*
 * A javax.inject Provider that assembles a new EventScheduler on each call to get, asking each of
 * its five stored providers for one part at that moment. Nothing is cached here, so two calls give
 * two schedulers, though their parts are whatever the inner providers hand back.
 */
package unnamed;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds the transport's EventScheduler from the providers of its parts.
 */
public final class EventSchedulerFactory implements Provider {
    public final Provider executor;
    public final Provider backendRegistry;
    public final Provider workScheduler;
    public final Provider eventStore;
    public final Provider guard;

    public EventSchedulerFactory(Provider executor, Provider backendRegistry, Provider workScheduler, Provider eventStore, Provider guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    @Override
    public Object get() {
        // The parts go in constructor order, so backendRegistry fills apiClient and guard fills
        // fallbackStore. A provider that yields another type fails here with a ClassCastException.
        return new EventScheduler((Executor) this.executor.get(), (BackendRegistry) this.backendRegistry.get(), (WorkScheduler) this.workScheduler.get(), (EventStore) this.eventStore.get(), (SynchronizationGuard) this.guard.get());
    }
}
