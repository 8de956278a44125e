/*
 * A Provider that forwards get to a replaceable delegate, with a no-op handler and a
 * null-returning provider as static defaults.
 */
package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class DelegatingProvider implements Provider {

    public static final Deferred.DeferredHandler LOGGER = provider -> { };
    public static final Provider HELPER = () -> null;

    /**
     * Volatile so a delegate assigned on one thread is seen by get on another.
     */
    public volatile Provider delegate;
    public Deferred.DeferredHandler logger;

    @Override
    public final Object get() {
        // Throws NullPointerException if no delegate has been assigned.
        return delegate.get();
    }
}
