package unnamed;

/**
 * The transport runtime's lock on its event store could not be taken.
 */
public final class LockException extends Exception {
    public LockException(String message, Throwable cause) {
        super(message, cause);
    }
}
