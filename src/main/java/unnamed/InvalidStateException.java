/*
 * An IllegalStateException subtype whose two constructors pass a message, and optionally a cause,
 * to the superclass.
 */
package unnamed;

public final class InvalidStateException extends IllegalStateException {
    public InvalidStateException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidStateException(String message) {
        super(message);
    }
}
