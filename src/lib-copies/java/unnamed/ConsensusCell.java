/*
 * A one-shot decision cell: the volatile slot starts as NO_DECISION and the first value swapped in
 * by compare-and-swap is kept for good. decide settles the slot, and decideAndGet builds a
 * proposal through createProposal only while the slot is still undecided, then always reports the
 * input and the settled value to onDecided.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public abstract class ConsensusCell {
    public static final AtomicReferenceFieldUpdater u;
    /**
     * Field offset of the volatile slot, used by every Unsafe read and compare-and-swap in decide
     * and decideAndGet.
     */
    public static final long value;
    private volatile Object _consensus$volatile;

    static {
        u = AtomicReferenceFieldUpdater.newUpdater(ConsensusCell.class, Object.class, "_consensus$volatile");
        try {
            value = UnsafeHolder.u.objectFieldOffset(ConsensusCell.class.getDeclaredField("_consensus$volatile"));
        } catch (Throwable thrown) {
            // A failed lookup is rethrown unchecked, so loading the class fails.
            throw sneakyThrow(thrown);
        }
    }

    public ConsensusCell() {
        this._consensus$volatile = DecisionResults.NO_DECISION;
    }

    public abstract ConsensusValue createProposal(Object object);

    /**
     * Returns at once if a decision exists; otherwise it tries to install the given object and
     * returns whichever value ends up stored.
     */
    public final Object decide(Object object) {
        Unsafe unsafe = UnsafeHolder.u;
        Object current = unsafe.getObjectVolatile(this, value);
        ConsensusValue noDecision = DecisionResults.NO_DECISION;
        if (current != noDecision) {
            return current;
        }
        // Only the first proposal wins; later callers read the stored decision
        while (true) {
            if (unsafe.compareAndSwapObject(this, value, noDecision, object)) {
                return object;
            }
            // The swap only fails when another thread stored a decision first, so that value is
            // returned instead of the caller's.
            if (unsafe.getObjectVolatile(this, value) != noDecision) {
                return unsafe.getObjectVolatile(this, value);
            }
        }
    }

    public final Object decideAndGet(Object object) {
        Object object2 = UnsafeHolder.u.getObjectVolatile(this, value);
        if (object2 == DecisionResults.NO_DECISION) {
            // A proposal that loses the race is discarded and the winner is returned.
            object2 = this.decide(this.createProposal(object));
        }
        this.onDecided(object, object2);
        return object2;
    }

    public abstract void onDecided(Object object, Object object2);

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + '@' + ObjectAddresses.hexAddress(this);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
