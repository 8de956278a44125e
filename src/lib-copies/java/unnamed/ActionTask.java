/*
 * Runs one of two deferred actions chosen by kind and returns Unit. Kind 0 removes a ResultPair
 * from a Source's listener registry. Any other kind cancels work by UUID on a WorkManagerCore and
 * then runs scheduling again.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public final class ActionTask extends BaseFunction implements BackCallbackHandler {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ActionTask(final Object owner, final int kind, final Object payload) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                final ListenerRegistry registry = ((Source) this.owner).registry;
                final ResultPair resultPair = (ResultPair) this.payload;
                registry.getClass();
                synchronized (registry.lock) {
                    // Tracking stops only when this call removed the pair and the set is left
                    // empty. Removing a pair that is not present changes nothing.
                    if (registry.listeners.remove(resultPair) && registry.listeners.isEmpty()) {
                        registry.stopTracking();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                final WorkManagerCore workManager = (WorkManagerCore) this.owner;
                final WorkDatabase c = workManager.database;
                c.getClass();
                final UUID randomUUID = (UUID) this.payload;
                // Cancellation sits between c.c() and c.k(). c.k() is in the finally block, so it
                // runs even when cancelById throws, while c.o() runs only after cancelById
                // returns.
                c.c();
                try {
                    final String string = randomUUID.toString();
                    string.getClass();
                    CancelUtils.cancelById(workManager, string);
                    c.o();
                } finally {
                    c.k();
                }
                // Scheduling runs after the finally block, so a throw from cancellation skips it.
                Schedulers.schedule(workManager.configuration, workManager.database, workManager.schedulers);
                return Unit.INSTANCE;
            }
        }
    }
}
