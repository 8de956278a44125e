/*
 * Holds the throwable a future failed with; the getClass call throws NullPointerException for a
 * null cause before the field is set.
 */
package unnamed;

public final class FutureFailure {
    public final Throwable cause;

    static {
        new FutureFailure(new FailureThrowable("Failure occurred while trying to finish a future.", 0));
    }

    public FutureFailure(Throwable cause) {
        boolean flag = BaseFuture.enabled;
        cause.getClass();
        this.cause = cause;
    }
}
