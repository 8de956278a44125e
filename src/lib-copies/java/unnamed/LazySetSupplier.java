/*
 * Turns the pending providers into a shared set of values on the first get, then returns a
 * read-only view of that set. get builds the concurrent backing set under the lock before
 * drainPending fills it. Later calls skip the lock because values is already set.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetSupplier implements Supplier {
    public volatile Set pending;
    public volatile Set values;

    /**
     * values must already exist and pending may hold only Supplier instances. Equal results
     * collapse into one entry, and pending is cleared once all are added.
     */
    public final synchronized void drainPending() {
        Iterator iterator = this.pending.iterator();

        while (iterator.hasNext()) {
            Supplier provider = (Supplier) iterator.next();
            this.values.add(provider.get());
        }

        this.pending = null;
    }

    @Override
    public final Object get() {
        if (this.values == null) {
            synchronized (this) {
                if (this.values == null) {
                    this.values = Collections.newSetFromMap(new ConcurrentHashMap());
                    this.drainPending();
                }
            }
        }

        return Collections.unmodifiableSet(this.values);
    }
}
