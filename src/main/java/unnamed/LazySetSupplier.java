package unnamed;

import java.util.Set;

/**
 * A set of values that are resolved from their providers once the set is first read: until then
 * the providers wait in pending.
 */
public abstract class LazySetSupplier {
    public volatile Set values;
    public volatile Set pending;
}
