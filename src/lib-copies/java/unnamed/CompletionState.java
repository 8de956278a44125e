/*
 * Collects the failures of a finishing operation: one root cause, any further exceptions and a
 * completing flag, next to the HandlerList it was built with. The root cause and exceptions holder
 * are read and written with volatile semantics through Unsafe, at offsets computed once in the
 * static initializer; field updaters for the same fields are exposed as static members.
 * addException sets the root cause first and then gathers later throwables, and sealExceptions
 * returns them as one list with the root cause in front. The state counts as enabled only until a
 * root cause exists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public final class CompletionState implements SessionSource {
    public static final AtomicIntegerFieldUpdater isCompletingUpdater;
    public static final AtomicReferenceFieldUpdater rootCauseUpdater;
    public static final long rootCauseOffset;
    /**
     * Holds null, one Throwable, an ArrayList of throwables, or the sealed marker written by
     * sealExceptions.
     */
    private volatile Object _exceptionsHolder$volatile;
    public static final AtomicReferenceFieldUpdater exceptionsHolderUpdater;
    public static final long exceptionsHolderOffset;
    public final HandlerList list;
    private volatile int _isCompleting$volatile;
    private volatile Object _rootCause$volatile;

    static {
        // Updaters find their fields by name, so renaming a volatile field makes class
        // initialization fail.
        AtomicIntegerFieldUpdater completingUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletionState.class, "_isCompleting$volatile");
        isCompletingUpdater = completingUpdater;
        Class objectClass = Object.class;
        AtomicReferenceFieldUpdater causeUpdater;
        causeUpdater = AtomicReferenceFieldUpdater.newUpdater(CompletionState.class, objectClass, "_rootCause$volatile");
        rootCauseUpdater = causeUpdater;
        try {
            Unsafe unsafe = UnsafeHolder.unsafe;
            rootCauseOffset = unsafe.objectFieldOffset(CompletionState.class.getDeclaredField("_rootCause$volatile"));
            exceptionsHolderUpdater = AtomicReferenceFieldUpdater.newUpdater(CompletionState.class, objectClass, "_exceptionsHolder$volatile");
            exceptionsHolderOffset = unsafe.objectFieldOffset(CompletionState.class.getDeclaredField("_exceptionsHolder$volatile"));
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword lets the compiler treat the static finals
            // as assigned on every path.
            throw rethrow(thrown);
        }
    }

    public CompletionState(HandlerList list, Throwable rootCause) {
        this.list = list;
        this._isCompleting$volatile = 0;
        this._rootCause$volatile = rootCause;
    }

    @Override
    public final boolean isEnabled() {
        return getRootCause() == null;
    }

    public final void addException(Throwable exception) {
        Throwable rootCause = getRootCause();
        if (rootCause == null) {
            setRootCause(exception);
        } else {
            // A repeat of the root cause is dropped by identity, not by equals.
            if (exception == rootCause) return;
            Object exceptionsHolder = getExceptionsHolder();
            // The holder grows in steps: a first extra exception A is stored bare, a second B
            // replaces it with the list [A, B], and later ones are appended.
            if (exceptionsHolder == null) {
                setExceptionsHolder(exception);
            } else if (exceptionsHolder instanceof Throwable) {
                // Only the bare single case is checked for repeats; once a list exists, repeats
                // are appended.
                if (exception == exceptionsHolder) return;
                ArrayList list = new ArrayList(4);
                list.add(exceptionsHolder);
                list.add(exception);
                setExceptionsHolder(list);
            } else if (exceptionsHolder instanceof ArrayList) {
                ((ArrayList) exceptionsHolder).add(exception);
            } else {
                // Any other holder value is reported through ErrorLogger and left unchanged.
                ErrorLogger.reportWithValue(exceptionsHolder, "State is ");
            }
        }
    }

    public final Object getExceptionsHolder() {
        return UnsafeHolder.unsafe.getObjectVolatile(this, exceptionsHolderOffset);
    }

    public final Throwable getRootCause() {
        return (Throwable) UnsafeHolder.unsafe.getObjectVolatile(this, rootCauseOffset);
    }

    @Override
    public final HandlerList getSession() {
        return this.list;
    }

    public final boolean isCancelling() {
        return getRootCause() != null;
    }

    public final boolean isCompleting() {
        return CompletionState.isCompletingUpdater.get(this) != 0;
    }

    /**
     * Example: root cause R, holder A and proposed P give [R, A, P]; if P equals R, the result is
     * [R, A].
     */
    public final ArrayList sealExceptions(Throwable proposedException) {
        ArrayList exceptions;
        Object exceptionsHolder = getExceptionsHolder();
        if (exceptionsHolder == null) {
            exceptions = new ArrayList(4);
        } else if ((exceptionsHolder instanceof Throwable)) {
            exceptions = new ArrayList(4);
            exceptions.add(exceptionsHolder);
        } else if ((exceptionsHolder instanceof ArrayList)) {
            exceptions = (ArrayList)exceptionsHolder;
        } else {
            ErrorLogger.reportWithValue(exceptionsHolder, "State is ");
            // On an unexpected holder nothing is sealed and null is returned.
            return null;
        }

        Throwable rootCause = getRootCause();
        if (rootCause != null) {
            exceptions.add(0, rootCause);
        }

        // Compared with equals, unlike the identity checks in addException; a null proposal adds
        // nothing.
        if (proposedException != null && !proposedException.equals(rootCause)) {
            exceptions.add(proposedException);
        }

        this.setExceptionsHolder(CompletionMarkers.SEALED);
        return exceptions;
    }

    public final void setExceptionsHolder(Object object) {
        UnsafeHolder.unsafe.putObjectVolatile(this, exceptionsHolderOffset, object);
    }

    public final void setRootCause(Throwable throwable) {
        UnsafeHolder.unsafe.putObjectVolatile(this, rootCauseOffset, throwable);
    }

    @Override
    public final String toString() {
        return "Finishing[cancelling=" + isCancelling() + ", completing=" + isCompleting() +
                ", rootCause=" + getRootCause() + ", exceptions=" + getExceptionsHolder() + ", list=" + this.list + "]";
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked throwable passes
        // without a throws clause.
        throw (T) thrown;
    }
}
