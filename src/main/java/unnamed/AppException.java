/*
 * Checked application exception carrying a message and, optionally, a cause.
 */
package unnamed;

public final class AppException extends Exception {
    public AppException(String msg) {
        super(msg);
    }

    public AppException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
