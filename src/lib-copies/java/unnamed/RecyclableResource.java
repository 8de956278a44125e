/*
 * Wraps a resource so that recycling can be put off. reset marks it recycled and, unless it is
 * locked, resets the wrapped resource, drops it and returns this wrapper to POOL. unlock clears
 * the lock and completes a recycle that was asked for in the meantime. Kind, type and value reads
 * pass straight to the wrapped resource.
 */
package unnamed;

public final class RecyclableResource implements Resource, Poolable {
    public static final PayloadBuilder POOL = PoolFactory.create(20, new DispatcherPool(28));
    public Resource wrapped;
    public boolean locked;
    public boolean recycled;
    public final StateVerifier stateVerifier = new StateVerifier();

    public final synchronized void unlock() {
        this.stateVerifier.verify();
        // Unlocking twice throws IllegalStateException.
        if (!this.locked) {
            throw new IllegalStateException("Already unlocked");
        } else {
            this.locked = false;
            if (this.recycled) {
                this.reset();
            }
        }
    }

    @Override
    public final StateVerifier getStateVerifier() {
        return this.stateVerifier;
    }

    @Override
    public final int getKind() {
        return this.wrapped.getKind();
    }

    @Override
    public final Class getType() {
        return this.wrapped.getType();
    }

    @Override
    public final synchronized void reset() {
        this.stateVerifier.verify();
        this.recycled = true;
        // While locked, only the recycled flag changes; unlock later performs the rest.
        if (!this.locked) {
            this.wrapped.reset();
            this.wrapped = null;
            POOL.release(this);
        }
    }

    @Override
    public final Object get() {
        return this.wrapped.get();
    }
}
