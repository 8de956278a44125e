package unnamed;

/**
 * Holds one shared instance, so throwing it allocates no new object.
 */
public final class PreallocatedThrowable extends SignalThrowable {

    public static final PreallocatedThrowable INSTANCE;

    static {
        PreallocatedThrowable throwable = new PreallocatedThrowable();
        INSTANCE = throwable;

        // Shared instance reuses the base class's fixed stack trace
        throwable.setStackTrace(STACK_TRACE);
    }
}
