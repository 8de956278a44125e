/*
 * Two shared sentinel objects told apart by the int state. COMPLETED (state 0) throws
 * IllegalStateException from both e and f and describes itself as complete in toString. RESUMED
 * (state 1) returns DefaultContext.INSTANCE from e, ignores any value passed to f and uses the
 * default toString.
 */
package unnamed;

public final class ContinuationSentinel implements av {
    public static final ContinuationSentinel COMPLETED;
    public static final ContinuationSentinel RESUMED;
    public final int state;

    public ContinuationSentinel(int state) {
        this.state = state;
    }

    private final void consume(Object obj) {
    }

    @Override
    public final CoroutineContextHolder e() {
        switch (state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return DefaultContext.INSTANCE;
        }
    }

    @Override
    public final void f(Object obj) {
        // The switch has no default branch, so any nonzero state returns without using obj.
        switch (state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
        }
    }

    @Override
    public String toString() {
        switch (state) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }

    static {
        final ContinuationSentinel continuationSentinel = new ContinuationSentinel(0);
        COMPLETED = continuationSentinel;
        final ContinuationSentinel continuationSentinel2 = new ContinuationSentinel(1);
        RESUMED = continuationSentinel2;
    }
}
